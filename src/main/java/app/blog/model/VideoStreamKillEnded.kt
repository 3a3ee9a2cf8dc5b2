/*
 * A FeedEvent carrying one string vid; two instances are equal when their vids match.
 */
package app.blog.model

data class VideoStreamKillEnded(
    val vid: String
) : FeedEvent
