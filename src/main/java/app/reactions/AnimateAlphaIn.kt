/*
 * Runs an entry motion: offset springs to 1 in a separately launched coroutine while the caller
 * suspends until scale reaches 1.
 */
package app.reactions

import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun animateAlphaIn(
    scope: CoroutineScope,
    controller: ReactionsController
) {
    scope.launch {
        controller.offsetAnimatable.animateTo(
            1f,
            animationSpec = spring(
                stiffness = 1275f
            )
        )
    }
    controller.scaleAnimatable.animateTo(1f)
}
