package to.telnetor.android.domain.work.post

import android.content.Context
import androidx.work.WorkerParameters
import com.google.crypto.tink.shaded.protobuf.WorkerSupport
import app.ui.helpers.AppHelpers
import app.garralix.GarraLixRepository
import app.garralix.PostDraftSender
import status.RequestStatus
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.domain.interactors.PollInteractor
import to.telnetor.android.domain.work.auth.UserRelatedWork
import java.util.concurrent.CancellationException

class PostDraftWork(
    appContext: Context,
    params: WorkerParameters
) : UserRelatedWork(appContext, params) {

    override suspend fun performWork(): Result {
        val postDraftId = inputData.getLong("post_draft_entity_id_key", 0L)
        if (runAttemptCount > 2) {
            return Result.failure()
        }
        val garraLixRepository = GarraLixRepository(
            AppHelpers.getUserRepository(),
            AppHelpers.getAppDatabase()
        )
        val pollInteractor = PollInteractor(
            AppHelpers.getUserRepository(),
            AppHelpers.getAppDatabase(),
        )
        val postDraftSender = PostDraftSender(
            AppHelpers.getUserRepository(),
            AppHelpers.getAppDatabase(),
            pollInteractor,
            garraLixRepository,
            AppHelpers.getAudioCache(),
        )
        val draft = AppHelpers.getAppDatabase()
            .postDraftDao().getById(postDraftId)
            ?: return Result.success()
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
        val error = postDraftSender.syncDraft(draft).exceptionOrNull()
        return when {
            error == null -> Result.success()
            error is CancellationException -> Result.success()
            WorkerSupport.isRetryable(error) -> Result.retry()
            else -> Result.failure()
        }
    }
}
