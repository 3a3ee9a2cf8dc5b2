package to.telnetor.android.domain.interactors

import app.cache.entities.Post
import app.network.call.ResponseCheckRef
import app.network.call.safeApiCallUnit
import app.ui.helpers.AppHelpers
import java.io.IOException
import java.util.concurrent.Callable
import kotlinx.coroutines.CancellationException
import ru.pelraro.toolkit.http.ServerException
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.root.viewmodels.RootEvent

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
    val previousReaction = database.runInTransaction(Callable<ReactionType?> {
      storeReaction(postDao.findByServerId(postId), wasSameReaction, selectedReaction)?.also { postDao.updateRow(it.first) }?.second
    })

    val result = try {
      safeApiCallUnit(ResponseCheckRef) {
        sendReaction(wasSameReaction, blogUrl, postId, selectedReaction)
      }
    } catch (e: CancellationException) {
      // A newer reaction on the post replaced this one: the stored state is still put back below.
      Result.failure(e)
    }

    val throwable = result.exceptionOrNull()
    if (throwable == null || previousReaction == null) {
      return
    }
    // The request failed: put the previously stored reaction back
    database.runInTransaction(Runnable {
      postDao.findByServerId(postId)?.let { post ->
        restoreReaction(post, wasSameReaction, selectedReaction, previousReaction)
        postDao.updateRow(post)
      }
    })
    // A cancelled request is still rolled back, but shows no alert.
    if (throwable !is CancellationException) {
      val messageRes = when {
        (throwable as? ServerException)?.code == 403 -> 2131952773
        throwable is IOException -> 2131952413
        else -> 2131951645
      }
      AppHelpers.getAppHolder().rootInteractor.sendEventAsync(
        RootEvent.ShowAlert(AppHelpers.getResourceString(messageRes), true)
      )
    }
  }
}

/** The count stored for [type] in a post's reaction counters (keyed by the server name). */
private fun Post.reactionCount(type: ReactionType): Int = (reactions[type.serverName()] as? Number)?.toInt() ?: 0

private fun Post.addReactionCount(type: ReactionType, delta: Int) {
  if (type == ReactionType.unknown) return
  reactions = reactions.toMutableMap().also { it[type.serverName()] = (reactionCount(type) + delta).coerceAtLeast(0) }
}

/**
 * Applies the user's choice to the stored post: taking back the reaction set ([wasSame]) clears
 * it, another choice replaces it; the counters follow. Returns the post and the reaction it had
 * before, or null when the post is not stored (then there is nothing to undo).
 */
private fun storeReaction(post: Post?, wasSame: Boolean, selected: ReactionType): Pair<Post, ReactionType>? {
  post ?: return null
  val previous = post.reaction
  if (wasSame) {
    post.addReactionCount(selected, -1)
    post.reaction = ReactionType.unknown
  } else {
    post.addReactionCount(previous, -1)
    post.addReactionCount(selected, 1)
    post.reaction = selected
  }
  return post to previous
}

/** Undoes [storeReaction] after the request failed: the post gets [previous] back. */
private fun restoreReaction(post: Post, wasSame: Boolean, selected: ReactionType, previous: ReactionType) {
  if (wasSame) {
    post.addReactionCount(selected, 1)
  } else {
    post.addReactionCount(selected, -1)
    post.addReactionCount(previous, 1)
  }
  post.reaction = previous
}
