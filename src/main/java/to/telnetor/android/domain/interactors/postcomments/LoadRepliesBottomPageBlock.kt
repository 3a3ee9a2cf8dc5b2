/*
 * Loads the page of replies below a given reply, but only while that reply is still the last
 * stored one in its thread for the current post. It reads nearby local replies and queues them on
 * repliesLoadTasks. It then hands executePageRequest a load function and a completion handler,
 * both keyed by the same reply id.
 */
package to.telnetor.android.domain.interactors.postcomments

import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope
import model.ReplyId

internal class LoadRepliesBottomPageBlock(
    private val interactor: PostCommentsListInteractor,
    private val bottomReplyId: ReplyId
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null result means no reply is stored for this thread, so nothing is loaded.
        val replyEntity = interactor.db.commentDao().getBottomReply(bottomReplyId.parentServerId, interactor.getPostServerId())
            ?: return
        // If the stored bottom reply is no longer the requested one, the request is stale and is
        // dropped.
        if (replyEntity.serverId != bottomReplyId.serverId) {
            return
        }
        // Waits for the running load jobs of this reply thread
        AwaitKt.a(interactor.repliesLoadTasks.jobsFor(bottomReplyId))
        // Starts 20 positions above the bottom reply, so replyIndex 45 reads replies from index
        // 25.
        val localReplies = interactor.db.commentDao().getRepliesFrom(replyEntity.position.replyIndex -
                20, interactor.getPostServerId(), bottomReplyId.parentServerId)
        interactor.repliesLoadTasks.enqueue(localReplies)
        interactor.executePageRequest(
            loadFunction = { doLoadRepliesBottomPage2(interactor,bottomReplyId) },
            completionHandler = { doLoadRepliesBottomPage3(interactor,bottomReplyId) },
            null
        )
    }
}
