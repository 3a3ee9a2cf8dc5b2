/*
 * Submits the comment input of the post screen. It collects the attachment ids and stops with an
 * error event if they are unavailable. Otherwise it builds an Edit or AddNew update from the
 * input's context, passes it to the comments manager and waits for the returned job.
 */
package app.post.coroutines

import app.blog.model.AddNew
import app.blog.model.Edit
import app.comment.actions.CommentEvent
import app.comment.actions.PostCommentAction
import kotlinx.coroutines.Job
import to.telnetor.android.R
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostSubmitCoroutine(
    vm: PostScreenViewModel,
) {

    private val vm: PostScreenViewModel = vm

    public suspend fun run() {
        val vm = vm
        val attachmentIds = vm.getAttachmentRegistry().collectAttachmentIds()
        if (attachmentIds == null) {
            // A null result, unlike an empty list, blocks the submission.
            vm.uiState.send(CommentEvent(R.string.no_images_error))
            return
        }
        var job: Job? = null
        val manager = vm.commentsManager
        // With no manager or no input state nothing is sent, and run returns without any event.
        if (manager != null) {
            val post = vm.getCommentInputState()
            if (post != null) {
                val blocks = post.messageTextBlocks
                val update = when (val context = post.context) {
                    is PostCommentAction.Edit -> Edit(blocks, attachmentIds, context.comment.comment.serverId!!)
                    is PostCommentAction.ReplyToUser -> AddNew(blocks, attachmentIds, context.commentServerId)
                    null -> AddNew(blocks, attachmentIds, null)
                }
                job = manager.applyUpdate(update)
            }
        }
        // Suspends until the update job finishes; returns at once when no job was started.
        job?.join()
    }
}
