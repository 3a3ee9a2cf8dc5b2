/*
 * A placement callback that, once given a PlacementScope, places one captured Placeable.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda
import of.Unit
import wf.ItemCallback

/**
 * The Placeable comes from an earlier measure pass, so this callback only positions it and never
 * measures.
 */
internal class PostCommentInputFieldPlaceableLambda(
    internal val placeable: Placeable,
) : Lambda<Any>(1), ItemCallback {
    override fun invoke(p1: Any): Any {
        // Places the measured field at the layout's origin
        Placeable.PlacementScope.f(p1 as Placeable.PlacementScope, placeable, 0, 0)
        return Unit.INSTANCE
    }
}
