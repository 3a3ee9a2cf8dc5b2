package app.reactions

import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Offset spring runs concurrently; this returns when the alpha fade to 0 ends.
 */
internal suspend fun reactionsEntryAnimation(
    scope: CoroutineScope,
    controller: ReactionsController
) {
    scope.launch {
        controller.offsetAnimatable.animateTo(
            0f,
            animationSpec = spring(
                stiffness = 1275f
            )
        )
    }
    controller.alphaAnimatable.animateTo(0f)
}
