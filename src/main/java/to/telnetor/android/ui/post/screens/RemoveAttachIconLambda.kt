/*
 * A restart callback that composes RemoveAttachIcon again with the arguments captured from its
 * earlier call.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import of.Unit
import dimens.EventHandler
import om.PostCommentEvent
import wf.BiCallback

/**
 * Holds the attachKey, handler, modifier and flags from the original call, so a recomposition
 * repeats that call with the same inputs.
 */
internal class RemoveAttachIconLambda(
    internal val attachKey: String,
    internal val eventHandler: EventHandler<in PostCommentEvent.Input.AttachEvent>,
    internal val modifier: Modifier,
    internal val changed: Int,
) : Lambda<Any>(2), BiCallback {
    override fun invoke(p1: Any, p2: Any): Any {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        // Recomposes the icon with the captured arguments
        RemoveAttachIcon(attachKey, eventHandler, modifier, composer, coil.a_2.m1(changed or 0x1))
        return Unit.INSTANCE
    }
}
