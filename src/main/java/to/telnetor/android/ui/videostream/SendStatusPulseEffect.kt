/*
 * Drives the Animatable from the send status held in a MutableState. snapshotFlow emits each new
 * status it reads, and PulseAnimation runs for it. As a suspend function of CoroutineScope, the
 * class can be passed straight to LaunchedEffect.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SendStatusPulseEffect(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val source: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {

    suspend fun run() {
        val snapshotFlow = snapshotFlow(
            StateValueGetter(source, 2) as () -> VideoStreamUiStateMarker?
        )
        // collectLatest cancels the endless Sending pulse once the status changes, so the fade-in
        // starts from wherever the pulse stopped.
        snapshotFlow.collectLatest(PulseAnimation(animatable))
    }

    /** Run as an effect block (LaunchedEffect). */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
