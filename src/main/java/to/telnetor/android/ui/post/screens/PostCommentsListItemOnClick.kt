/*
 * Click handler that sends one ItemClick event, fixed when the handler is built, to the event
 * handler, so every click sends that same event.
 */
package to.telnetor.android.ui.post.screens

import dimens.EventHandler
import om.PostCommentAction

internal class PostCommentsListItemOnClick(
    private val eventHandler: EventHandler<PostCommentAction.PostCommentEvent>,
    private val event: PostCommentAction.PostCommentEvent.ItemClick,
) : () -> Unit {
    override fun invoke() {
        eventHandler.onEvent(event)
    }
}
