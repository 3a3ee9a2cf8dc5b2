package app.comment.actions

import app.feed2.EmptyList
import app.feed2.SubState
import app.video.FeedPostCompositeEntity

/**
 * Every field has a default, so PostScreenViewState() has no post and no data.
 */
data class PostScreenViewState(
    val post: FeedPostCompositeEntity? = null,
    val data: PostViewState? = null,
    val subState: SubState = EmptyList,
)
