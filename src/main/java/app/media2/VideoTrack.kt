package app.media2

import one.video.player.model.Track
import one.video.player.model.VideoFormat

/**
 * `VideoTrack` задаёт формат видео-дорожки.
 *
 * @param id идентификатор.
 * @param format параметры видео-формата.
 * @param enabled включён ли трек.
 */
open class VideoTrack @JvmOverloads constructor(
    id: String,
    format: VideoFormat,
    @JvmField val enabled: Boolean = true
) : Track(id, format) {

    /**
     * Holds for the VideoFormat given to the constructor; any other format type throws
     * ClassCastException.
     */
    val videoFormat: VideoFormat get() = this.format as VideoFormat

    final override fun toString(): String = "VideoTrack(format: ${videoFormat})"
}
