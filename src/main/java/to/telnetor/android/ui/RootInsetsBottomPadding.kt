/*
 * Converts the bottom of the padding read through localInnerPadding.a() to pixels with the given
 * density and animates animPx there, again each time that read yields a new value.
 */
package to.telnetor.android.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.J0
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun collectRootInsetsBottomPadding(
    localInnerPadding: J0<PaddingValues>,
    animPx: Animatable<Float, AnimationVector1D>,
    density: Density,
) {
    // collectLatest cancels an unfinished animateTo when a newer padding arrives, so animPx heads
    // for the latest value; this call suspends until its coroutine is cancelled.
    snapshotFlow { localInnerPadding.a() }.collectLatest { ip ->
        animPx.animateTo(with(density) { ip.calculateBottomPadding().toPx() })
    }
}
