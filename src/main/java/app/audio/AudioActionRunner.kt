/*
 * Turns a queued item's blog and post server ids into a single audio click analytics event, with
 * the event chosen by the integer type. It runs as a no-argument function that returns Unit, or
 * null in some cases. Types 1 and 2 log from the audio page, 3 and every other value from the
 * audio queue, and 0 from the downloaded audio page. Only 1 and 3 record downloads; all the others
 * record deletes.
 */
package app.audio

import app.analytics.AnalyticsEvents
import app.video.QueueItem
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

/**
 * Logs an audio download or delete action; [type] selects the page and the action.
 * Types 0 and 2 return null when the blog or post id is missing.
 */
class AudioActionRunner(
    @JvmField val source: QueueItem,
    @JvmField val type: Int
) : () -> Unit? {

    override fun invoke(): Unit? {
        return when (type) {
            1 -> {
                val blogId = source.blog?.serverId
                val postId = source.post.serverId
                // Type 1 checks both ids like types 0 and 2, but it still returns Unit when it
                // skips logging. A caller therefore cannot tell from the result that no event was
                // sent.
                if (blogId != null && postId != null) {
                    AnalyticsEvents.logAudioClick(
                        PageType.audio_page,
                        UIType.download,
                        blogId,
                        postId
                    )
                }
                Unit
            }
            3 -> {
                // Queue events pass both ids through unchecked, so a missing blog id reaches the
                // logger as null instead of suppressing the event.
                AnalyticsEvents.logAudioClick(
                    PageType.audio_queue,
                    UIType.download,
                    source.blog?.serverId,
                    source.post.serverId
                )
                Unit
            }
            0 -> {
                val blogId = source.blog?.serverId
                val postId = source.post.serverId
                if (blogId != null && postId != null) {
                    AnalyticsEvents.logAudioClick(
                        PageType.downloaded_audio_page,
                        UIType.delete,
                        blogId,
                        postId
                    )
                    Unit
                } else {
                    null
                }
            }
            2 -> {
                val blogId = source.blog?.serverId
                val postId = source.post.serverId
                if (blogId != null && postId != null) {
                    AnalyticsEvents.logAudioClick(
                        PageType.audio_page,
                        UIType.delete,
                        blogId,
                        postId
                    )
                    Unit
                } else {
                    null
                }
            }

            else -> {
                AnalyticsEvents.logAudioClick(
                    PageType.audio_queue,
                    UIType.delete,
                    source.blog?.serverId,
                    source.post.serverId
                )
                Unit
            }
        }
    }
}
