/*
 * A FeedEvent holding only a string vid, shaped like VideoStreamKillEnded but a distinct,
 * never-equal type.
 */
package app.blog.model

data class VkVideoKillByVid(
    val vid: String
) : FeedEvent
