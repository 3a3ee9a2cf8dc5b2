package to.telnetor.android.ui.components.feed

import app.cache.entities.Blog
import app.cache.entities.Tag
import app.video.FeedPostCompositeEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.components.poll.PollState

/**
 * One post of a feed list as its views read it: a row of the feed page window (the stored post with
 * its tags, author, avatar, level, blog and poll, [post]) mapped by
 * to.telnetor.android.ui.feed.viewmodels.FeedItemMapper.
 */
data class FeedItem(
    /** The post's local id (Post._id): the key of the post routes and of the viewed-posts tracking. */
    val postId: Long,
    val post: FeedPostCompositeEntity,
    val header: FeedAuthor,
    val title: String?,
    /** Null when the reader has access to the post; otherwise shown instead of the body. */
    val teaser: TeaserPostState?,
    val units: List<PostUnit>,
    val tags: List<Tag>,
    val footer: PostFooterViewState,
    val poll: PollState?,
    val blog: Blog,
)
