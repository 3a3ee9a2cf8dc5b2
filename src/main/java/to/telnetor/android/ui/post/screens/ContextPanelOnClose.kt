/*
 * Sends a Close attach event to the handler on every call, so repeated calls send repeated events.
 */
package to.telnetor.android.ui.post.screens

import dimens.EventHandler
import model.PostCommentContract.PostCommentEvent

internal class ContextPanelOnClose(
    private val eventHandler: EventHandler<PostCommentEvent.AttachEvent>,
) : () -> Unit {
    override fun invoke() {
        eventHandler.send(PostCommentEvent.AttachEvent.Close)
    }
}
