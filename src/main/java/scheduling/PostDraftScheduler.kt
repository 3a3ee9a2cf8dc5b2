package scheduling

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import app.worker2.PostDraftWorkerFactory
import textfield.ContentLambda
import to.telnetor.android.domain.work.auth.UserRelatedWork
import work.scheduleUserWork

/** Queues the sending of a post draft (PostDraftWork) once its files are uploaded. */
object PostDraftScheduler {

    /**
     * Enqueues PostDraftWork for the draft with this local id, for the current user (nothing
     * without one). One unique work per draft: a newer request runs after the pending one. Needs a
     * network connection.
     */
    fun schedule(postDraftId: Long): Boolean {
        val enqueue = ContentLambda(
            false,
            NetworkType.CONNECTED,
            "post_draft_work_tag__${postDraftId}_",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            1
        )
        // The draft id goes into the input beside the user id that scheduleUserWork puts there.
        return scheduleUserWork(UserRelatedWork.failureResult, PostDraftWorkerFactory) { builder, userId ->
            (builder as OneTimeWorkRequest.Builder)
                .setInputData(workDataOf("post_draft_entity_id_key" to postDraftId, "user_related_work_user_id" to userId))
            enqueue(builder, userId)
        }
    }
}
