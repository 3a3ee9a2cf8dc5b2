/*
 * Queues reaction updates per post. Each request with a known reaction starts a
 * ReactionUpdateCoroutine in a JobRegistry, keyed by post id, on the app scope and main
 * dispatcher. isPending asks that registry whether the post still has a job.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import concurrency.AppSchedulers
import app.ui.helpers.AppHelpers
import app.common.state.JobRegistry
import to.telnetor.android.domain.models.ReactionType

class ReactionsInteractor {

    /** A reaction on this post is still being sent (its update is queued or running). */
    fun isPending(postId: String): Boolean = reactionsQueue.hasJob(postId)

    private val reactionsQueue = JobRegistry(
        AppHelpers.applicationInstance.appScope,
        AppSchedulers.mainDispatcher
    )

    fun updateReaction(
        postId: String,
        blogUrl: String,
        currentReaction: ReactionType,
        selectedReaction: ReactionType
    ) {
        // An unknown selection is only logged. Nothing is queued, so the stored reaction and its
        // counters stay as they are.
        if (selectedReaction == ReactionType.unknown) {
            Log.println(
                Log.ERROR,
                "ReactionsInteractor",
                "selected unknown reaction, postId $postId, currentReaction $currentReaction"
            )
            return
        }
        reactionsQueue.start(
            postId,
            ReactionUpdateCoroutine(
                currentReaction,
                selectedReaction,
                AppHelpers.appDatabase,
                this@ReactionsInteractor,
                postId,
                blogUrl
            )
        )
    }
}
