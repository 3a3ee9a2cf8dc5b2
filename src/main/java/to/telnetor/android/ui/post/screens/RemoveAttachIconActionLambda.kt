/*
 * A click action that, on each invocation, sends a RemoveAttach event carrying the captured
 * attachKey to the captured handler.
 */
package to.telnetor.android.ui.post.screens

import kotlin.jvm.internal.Lambda
import of.Unit
import dimens.EventHandler
import om.PostCommentEvent
import wf.Action

internal class RemoveAttachIconActionLambda(
    internal val eventHandler: EventHandler<in PostCommentEvent.Input.AttachEvent>,
    internal val attachKey: String,
) : Lambda<Any>(0), Action {
    override fun invoke(): Any {
        // Each call sends one event, so two invocations produce two removal events.
        eventHandler.handle(PostCommentEvent.Input.AttachEvent.RemoveAttach(attachKey))
        return Unit.INSTANCE
    }
}
