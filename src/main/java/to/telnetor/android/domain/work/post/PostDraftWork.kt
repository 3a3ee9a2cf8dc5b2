/*
 * Worker that sends one stored post draft to the server, found by the local id in its input data.
 * It ends early with success when the draft is gone, already has a server id, or still has files
 * uploading. Otherwise it maps the send error to success, retry or failure.
 */
package to.telnetor.android.domain.work.post

import android.content.Context
import androidx.work.WorkerParameters
import errors.isNetworkError
import app.ui.helpers.AppHelpers
import app.garralix.DeferredAccessRepository
import app.garralix.PostEditorInteractor
import status.RequestStatus
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import to.telnetor.android.domain.interactors.PollInteractor
import to.telnetor.android.domain.work.auth.UserRelatedWork
import java.util.concurrent.CancellationException

class PostDraftWork(
    appContext: Context,
    params: WorkerParameters
) : UserRelatedWork(appContext, params) {

    override suspend fun performWork(): Result {
        val postDraftId = inputData.getLong("post_draft_entity_id_key", 0L)
        // runAttemptCount starts at 0, so the send is tried at most three times; the fourth run
        // (count 3) fails without sending.
        if (runAttemptCount > 2) {
            return Result.failure()
        }
        val deferredAccessRepository = DeferredAccessRepository(
            AppHelpers.getUserRepository(),
            AppHelpers.getAppDatabase()
        )
        val pollInteractor = PollInteractor(
            AppHelpers.getUserRepository(),
            AppHelpers.getAppDatabase(),
        )
        val postDraftSender = PostEditorInteractor(
            AppHelpers.getUserRepository(),
            AppHelpers.getAppDatabase(),
            pollInteractor,
            deferredAccessRepository,
            AppHelpers.getAudioCache(),
        )
        val draft = AppHelpers.getAppDatabase()
            .postDraftDao().queryById(postDraftId) as PostDraftEntity?
            ?: return Result.success()
        // A server id means the draft was already sent.
        if (draft.postServerId != null) {
            return Result.success()
        }
        // Files still uploading: the draft is synced once they are done
        val hasPendingFiles = AppHelpers.getAppDatabase().uploadFileDao()
            .getByParent(postDraftId, ParentType.POST_DRAFT)
            .any { it.state != RequestStatus.SUCCESS }
        if (hasPendingFiles) {
            return Result.success()
        }
        // sendDraft returns a Result, and only its exception is used to choose the outcome.
        val error = postDraftSender.sendDraft(draft).exceptionOrNull()
        return when {
            error == null -> Result.success()
            // A cancelled send is reported as success, so it is not retried.
            error is CancellationException -> Result.success()
            // Network errors retry, with the number of runs bounded by the attempt check above;
            // any other error fails.
            error.isNetworkError() -> Result.retry()
            else -> Result.failure()
        }
    }
}
