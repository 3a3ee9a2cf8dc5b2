/*
 * Mirrors the bottom-page loader for the top of a reply thread, and only proceeds while the
 * requested reply is still the first stored one. It queues local replies up to 20 positions past
 * it, then starts executePageRequest with the top-page load and completion functions for that
 * reply id.
 */
package to.telnetor.android.domain.interactors.postcomments

import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope
import model.ReplyId

internal class LoadRepliesTopPageBlock(
    private val interactor: PostCommentsListInteractor,
    private val topReplyId: ReplyId
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val replyEntity = interactor.db.commentDao().getTopReply(topReplyId.parentServerId, interactor.getPostServerId())
            ?: return
        // A mismatch means another reply became the top one since the request, so this load is
        // skipped.
        if (replyEntity.serverId != topReplyId.serverId) {
            return
        }
        // Waits for the running load jobs of this reply thread
        AwaitKt.a(interactor.repliesLoadTasks.jobsFor(topReplyId))
        // Reads up to 20 positions past the top reply, so replyIndex 5 reads replies up to index
        // 25.
        val localReplies = interactor.db.commentDao().getRepliesUntil(replyEntity.position.replyIndex +
                20, interactor.getPostServerId(), topReplyId.parentServerId)
        interactor.repliesLoadTasks.enqueue(localReplies)
        interactor.executePageRequest(
            loadFunction = { doLoadRepliesTopPage2(interactor,topReplyId) },
            completionHandler = { doLoadRepliesTopPage3(interactor,topReplyId) },
            null
        )
    }
}
