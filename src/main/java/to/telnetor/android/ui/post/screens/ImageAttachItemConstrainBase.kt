/*
 * A stateless constraint block that sets two links in the scope, both with zero margin and the
 * same last argument, 6.
 */
package to.telnetor.android.ui.post.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.e_2
import constraints.AnchorLinks

internal object ImageAttachItemConstrainBase : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        e_2.b(e, c.c, 0.0f, 6)
        AnchorLinks.linkTo(f, c.d, 0.0f, 6)
    }
}
