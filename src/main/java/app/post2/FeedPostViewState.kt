/*
 * Holds what one post card needs to render: the post entity, its title and paragraphs, header and
 * footer states, tags, an optional teaser, a poll and advertiser text.
 */
package app.post2

import app.cache.entities.Blog
import app.chat.ui.PollState
import androidx.compose.ui.text.AnnotatedString as ContentList
import app.video.FeedPostCompositeEntity
import app.widget.ContentItem

/**
 * A non-null teaser makes PostCard show PostTeaser in place of PostContent, and an empty tags list
 * leaves out the tag row.
 */
data class FeedPostViewState(
    val id: Long,
    val title: ContentList?,
    val post: FeedPostCompositeEntity,
    val tags: ArrayList<String>,
    val headerViewState: PostHeaderViewState,
    val footerViewState: PostFooterViewState,
    val paragraphs: List<ContentItem>,
    val teaser: SecondEvent?,
    val blog: Blog,
    val pollState: PollState?,
    val advertiserInfo: String?,
)
