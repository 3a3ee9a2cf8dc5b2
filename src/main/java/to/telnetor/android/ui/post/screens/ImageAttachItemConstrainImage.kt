/*
 * A constraint block placed relative to the given image reference. After a(...), it links d and f
 * to the image's b and d, then links g to c.e with 10.
 */
package to.telnetor.android.ui.post.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.e_2
import androidx.constraintlayout.compose.k_2
import constraints.AnchorLinks

internal class ImageAttachItemConstrainImage(
    private val image: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        a(k_2.a_2.a())
        // One value serves both links to the image, so their offsets stay equal.
        val margin = 5f
        AnchorLinks.linkTo(d, image.b, margin, 4)
        AnchorLinks.linkTo(f, image.d, margin, 4)
        e_2.b(g, c.e, 10f, 4)
    }
}
