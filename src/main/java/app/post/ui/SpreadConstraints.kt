/*
 * Constraint block for a ConstraintLayout child. It pins the child's top to the parent's top and
 * starts it margin dp after startAnchor's end. When spread is true it ends 5 dp before endAnchor's
 * start; otherwise it ends at the parent's end.
 */
package app.post.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SpreadConstraints(
    private val startAnchor: ConstrainedLayoutReference,
    private val margin: Float,
    private val spread: Boolean,
    private val endAnchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // fillToConstraints takes the width from the start and end links below rather than from
        // the content.
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(scope.parent.top)
        // margin is a raw float wrapped as dp, so 8f gives an 8 dp gap.
        scope.start.linkTo(startAnchor.end, margin = Dp(margin))

        // End either follows the given anchor or the parent
        if (spread) {
            scope.end.linkTo(endAnchor.start, margin = 5.dp)
        } else {
            scope.end.linkTo(scope.parent.end)
        }
    }
}
