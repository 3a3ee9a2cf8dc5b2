/*
 * Builds the status line and teaser picture shown for a video stream. statusText uses the stream's
 * flags and its publish and creation times, which it treats as epoch seconds, to pick online text,
 * plain stream text, a date-and-time label or a same-day countdown. teaserImage takes the first
 * image out of the teaser content.
 */
package to.telnetor.android.ui.videostream

import app.stream.PostContentConverter
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.blog.model.ValueEnum
import app.ui.helpers.AppHelpers
import strings.StringRef
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.MediaType

internal object VideoStreamFormatter {
    fun statusText(stream: VideoStreamEntity): StreamFlag = when {
        stream.flags.contains(VideoStreamEntity.StreamFlag.ONLINE) -> {
            Static(StringRef(R.string.text_stream_online_status))
        }
        stream.publishTime == stream.createdAt -> {
            Static(StringRef(R.string.stream_time_text))
        }
        // Together with the equality check above, any publish time at or before creation gets the
        // plain stream text.
        stream.publishTime - stream.createdAt <= 0 -> {
            Static(StringRef(R.string.stream_time_text))
        }
        else -> {
            // now() is divided by 1000 to match the seconds used for publishTime.
            val utcTime = AppHelpers.getTimeProvider().now() / 1000
            val today = Instant
                .ofEpochSecond(stream.publishTime)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
            val currentDate = Instant
                .ofEpochSecond(utcTime)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
            // Any other calendar day in the device zone, past or future, gets a fixed label such
            // as "5 Mar" and "9:05", and only a stream on the same day counts down.
            if (today != currentDate) {
                val offset = Instant
                    .ofEpochSecond(stream.publishTime)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDateTime()
                val locale = Locale.getDefault()
                val day = DateTimeFormatter
                    .ofPattern("d MMM", locale)
                    .format(offset)
                val time = DateTimeFormatter
                    .ofPattern("H:mm", locale)
                    .format(offset)
                Static(
                    text = StringRef(
                        resId = R.string.template_planned_stream_datetime,
                        values = arrayOf<Any>(day, time),
                    ),
                )
            } else {
                // Timer takes milliseconds, so the seconds are multiplied by 1000.
                Timer(
                    startTime = stream.publishTime * 1000L,
                    expiredText = StringRef(R.string.stream_time_text),
                )
            }
        }
    }

    fun teaserImage(stream: VideoStreamEntity): VideoStreamTeaser? {
        val processedContent = stream.teaser ?: return null
        val teaserImage = PostContentConverter.parse(processedContent)
            .find { unit -> unit.type == MediaType.image }
        val url = teaserImage?.url
        return url?.let { VideoStreamTeaser(url, teaserImage?.rendition?.let { ValueEnum.parse(it) }) }
    }
}
