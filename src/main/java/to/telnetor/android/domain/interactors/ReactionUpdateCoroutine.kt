package to.telnetor.android.domain.interactors

import calls.DefaultCallOptions
import calls.runSafely
import com.google.crypto.tink.shaded.protobuf.u0_2
import app.ui.helpers.AppHelpers
import app.events2.ShowAlert
import kotlinx.coroutines.CancellationException
import strings.StringResources
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.models.ReactionType
import transactions.RestoreReactionTransaction

/**
 * Stores the reaction locally first, then sends it, and restores the stored reaction if the
 * request fails.
 */
class ReactionUpdateCoroutine(
    private val currentReaction: ReactionType,
    private val selectedReaction: ReactionType,
    private val database: AppDatabase,
    private val reactionsInteractor: ReactionsInteractor,
    private val postId: String,
    private val blogUrl: String
) : suspend () -> Unit {
  override suspend operator fun invoke() {
    // Picking the known reaction already set counts as taking it back; the transaction and the
    // request both get this flag.
    val wasSameReaction = currentReaction != ReactionType.unknown && currentReaction == selectedReaction
    val postDao = database.postDao()
    // The transaction's result is the reaction to restore on failure; null means there is nothing
    // to undo.
    val previousReaction = database.runInTransaction(
      StoreReactionTransaction(postDao, postId, wasSameReaction, selectedReaction)
    ) as ReactionType?

    val result = runSafely(
      reactionsInteractor,
      DefaultCallOptions,
      SendReactionRequest(wasSameReaction, blogUrl, postId, selectedReaction, null)
    )

    val throwable = result.exceptionOrNull()
    if (throwable == null || previousReaction == null) {
      return
    }
    // The request failed: put the previously stored reaction back
    database.runInTransaction(
      RestoreReactionTransaction(postDao, postId, wasSameReaction, selectedReaction, previousReaction)
    )
    // A cancelled request is still rolled back, but shows no alert.
    if (throwable !is CancellationException) {
      val messageRes = when {
        u0_2.T(throwable, 403) -> 2131952773
        u0_2.R(throwable) -> 2131952413
        else -> 2131951645
      }
      AppHelpers.resolutionLabel.dispatchEvent(
        ShowAlert(StringResources.getString(messageRes, "getString(...)"), true)
      )
    }
  }
}
