/*
 * Sends a Remove event for the attach key fixed at construction, so each instance always removes
 * the same attach.
 */
package to.telnetor.android.ui.post.screens

import dimens.EventHandler
import model.PostCommentContract.PostCommentEvent

internal class ImageAttachRemove(
    private val eventHandler: EventHandler<PostCommentEvent.AttachEvent>,
    private val attachKey: String,
) : () -> Unit {
    override fun invoke() {
        eventHandler.send(PostCommentEvent.AttachEvent.Remove(attachKey))
    }
}
