/*
 * Applies a like or unlike to the local post row right away, then sends it to the server and
 * restores the old values if the call fails. postLike only sets a MutableStateFlow. A collector
 * started in init on the IO dispatcher runs postLikeLocal for each value it receives. While one
 * run is in progress, newer values are conflated, so only the latest one is handled next. A value
 * equal to the current one starts no new run.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.extensions.simpleCall

class LikeInteractor {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Starts as null so the collector skips it until the first postLike.
     */
    private val likeState = MutableStateFlow<LikeState?>(null)

    init {
        scope.launch(Dispatchers.IO) {
            likeState.collect { state ->
                if (state != null)  {
                    postLikeLocal(
                        blogUrl = state.blogUrl,
                        postId = state.postId,
                        state = state.state
                    )
                }
            }
        }
    }

    private suspend fun postLikeLocal(blogUrl: String, postId: String, state: Boolean) {
        val post = AppHelpers.appDatabase.postDao().findById(postId) ?: return
        val delta = if (state) 1 else -1
        val oldLikes = post.likesCount
        val oldState = post.isLiked
        // The count changes only when the liked state really flips. For example, 3 likes, not
        // liked, state true gives 4. Repeating the current state leaves the count unchanged. maxOf
        // stops an unlike from taking 0 below zero.
        post.likesCount = if (state != oldState) maxOf(0L, post.likesCount + delta) else oldLikes
        post.isLiked = state
        AppHelpers.appDatabase.postDao().update(post)
        if (Diagnostics.enabled) Log.println(Log.DEBUG, "[LIKE]", "like: $state oldState $oldState")
        val result = simpleCall {
            if (state) {
                AppHelpers.getTelnetorApi().likePost(blogUrl, postId, ReactionType.heart.toString())
            } else {
                AppHelpers.getTelnetorApi().unlikePost(blogUrl, postId)
            }
        }
        // Rollback writes back the count and flag captured before the local update, which undoes
        // that update.
        if (result.exceptionOrNull() != null) {
            post.likesCount = oldLikes
            post.isLiked = oldState
            AppHelpers.appDatabase.postDao().update(post)
            if (Diagnostics.enabled) Log.println(Log.DEBUG, "[LIKE]", "like reverse: $oldLikes $oldState")
        }
    }

    fun postLike(state: Boolean, blogUrl: String, postId: String) {
        // Returns at once and never suspends. The collector in init does the database and network
        // work later.
        likeState.value = LikeState(state, blogUrl, postId)
    }
}
