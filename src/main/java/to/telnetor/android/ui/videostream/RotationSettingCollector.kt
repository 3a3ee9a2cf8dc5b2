/*
 * Watches a shared Boolean Compose state through snapshotFlow and drives the given Animatable with
 * a job per emitted value. collectLatest cancels the running job when a newer value arrives, and
 * run suspends until its caller is cancelled.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

internal class RotationSettingCollector(
    private val sharedState: State<Boolean>,
    private val animatable: Animatable<Float, AnimationVector1D>,
) {

    suspend fun run() {
        val snapshotFlow =
            snapshotFlow(
                VideoStreamBooleanProvider(1, sharedState)
            )
        snapshotFlow.collectLatest(AlphaAnimationJob(animatable))
    }
}
