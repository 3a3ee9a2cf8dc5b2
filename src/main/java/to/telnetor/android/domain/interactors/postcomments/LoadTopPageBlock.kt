/*
 * Loads a page of top-level comments above the post's first stored comment, if topCommentServerId
 * still names that comment. Before reading the database, it takes interactor.bottomPageJob.job
 * under a lock on bottomPageJob and passes it, if set, to h_2.E. It then queues stored comments up
 * to 20 positions past the top one and starts the page request with the top-page callbacks.
 */
package to.telnetor.android.domain.interactors.postcomments

import kotlin.jvm.internal.h_2
import kotlinx.coroutines.CoroutineScope

internal class LoadTopPageBlock(
    private val interactor: PostCommentsListInteractor,
    private val topCommentServerId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val commentEntity = interactor.db.commentDao().getTopComment(interactor.getPostServerId())
        // Either no comment is stored or the top one changed, so the request no longer matches and
        // is dropped.
        if (commentEntity == null || commentEntity.serverId != topCommentServerId) {
            return
        }
        // Waits for the currently held job, if any, before reading local comments
        val pendingJob = synchronized(interactor.bottomPageJob) { interactor.bottomPageJob.job }
        if (pendingJob != null) {
            h_2.E(pendingJob)
        }
        // For example, commentIndex 3 reads comments up to index 23.
        val localComments = interactor.db.commentDao().getCommentsUntil(commentEntity.position.commentIndex +
                20, interactor.getPostServerId())
        interactor.repliesLoadTasks.enqueue(localComments)
        interactor.executePageRequest(
            loadFunction = { doLoadTopPage2(interactor,topCommentServerId) },
            completionHandler = { doLoadTopPage3(interactor,topCommentServerId) },
            null
        )
    }
}
