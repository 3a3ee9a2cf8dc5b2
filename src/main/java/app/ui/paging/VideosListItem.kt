/*
 * Immutable row model for the videos list. Besides the display fields, it derives whether a blog
 * URL exists and a single link context.
 */
package app.ui.paging

import kotlinx.collections.immutable.ImmutableMap
import app.videoview.BlogContext
import app.videoview.Message
import app.videoview.Post
import app.videoview.VideoContext
import to.telnetor.android.data.db.entities.PostUnit

data class VideosListItem(
    val id: Long,
    val title: String,
    val author: String,
    val duration: String,
    val postUnit: PostUnit,
    val downloadUrls: ImmutableMap<String, String>?,
    val blogUrl: String?,
    val postServerId: String?,
    val messageServerId: String?
) {
    /**
     * Both derived properties are computed once, at construction.
     */
    val hasBlog = blogUrl != null

    /**
     * The most specific id wins: message, then post, then blog. For example, post id "p1" with a
     * blog URL set gives Post("p1"), and all three null gives null.
     */
    val link: VideoContext? = when {

        messageServerId != null -> Message(messageServerId)
        postServerId != null -> Post(postServerId)
        blogUrl != null -> BlogContext(blogUrl)
        else -> null
    }
}
