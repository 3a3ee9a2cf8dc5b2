package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

/**
 * Effect block of the stream chat list: follows the bottom element's height (pixels, in
 * [ViewStates.messageState], read through LambdaDispatcher kind 3) and moves the list's bottom
 * padding to it with [ScrollOffsetCoroutine].
 */
class ListBottomPaddingEffect(
    private val viewStates: ViewStates,
    private val density: Density,
    private val bottomPadding: Animatable<Dp, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow(LambdaDispatcher(3, viewStates) as () -> Int?)
            .collect(ScrollOffsetCoroutine(density, bottomPadding))
    }
}
