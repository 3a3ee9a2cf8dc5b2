/*
 * Supplies one color animation spec for a Boolean transition. The segment and changed arguments
 * are never read, so every change between the two states animates the same way.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

internal object ItemColorAnimationSpec :
    (Transition.Segment<Boolean>, Composer, Int) -> FiniteAnimationSpec<Color> {
    override fun invoke(
        segment: Transition.Segment<Boolean>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<Color> {
        // The start and end group calls must stay paired around the spec so that the composer's
        // group structure stays balanced.
        composer.startReplaceableGroup(198846671)

        // There is only one iteration of a 1000 ms tween, so RepeatMode.Reverse never gets a
        // second pass to reverse; the color moves once to its target over one second.
        val spec =
            repeatable<Color>(
                1,
                tween(1000),
                RepeatMode.Reverse,
            )

        composer.endReplaceableGroup()

        return spec
    }
}
