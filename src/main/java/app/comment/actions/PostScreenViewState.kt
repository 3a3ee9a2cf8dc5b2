package app.comment.actions

import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.feed2.SubState
import app.video.FeedPostCompositeEntity
import to.telnetor.android.ui.LoadState

/**
 * Every field has a default, so PostScreenViewState() has no post and no data.
 */
data class PostScreenViewState(
    val post: FeedPostCompositeEntity? = null,
    val data: PostViewState? = null,
    val subState: SubState = EmptyList,
) {
    /**
     * The sub-state as the post screen reads it: Loading while the post loads, Error with the cause
     * when the load failed, Empty with the post's view state once it is loaded.
     */
    val loadState: LoadState<PostViewState?> = when (subState) {
        is ErrorResult -> LoadState.Error(subState.cause)
        is ChatMessageResult<*> -> LoadState.Empty(data)
        else -> LoadState.Loading
    }
}
