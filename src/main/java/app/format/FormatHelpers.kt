package app.format

import androidx.media3.common.Format
import one.video.player.model.AudioFormat
import one.video.player.model.TextFormat
import one.video.player.model.VideoFormat

/**
 * Reads a media3 [Format] into the player's own track formats; media3's "no value" markers
 * (Format.NO_VALUE) pass through as -1.
 */
object FormatHelpers {
    @JvmStatic
    fun toVideoInfo(format: Format): VideoFormat =
        VideoFormat(format.id, format.sampleMimeType, format.codecs, format.bitrate, format.width, format.height, format.frameRate, format.label)

    @JvmStatic
    fun toAudioInfo(format: Format): AudioFormat =
        AudioFormat(format.id, format.sampleMimeType, format.codecs, format.bitrate, format.channelCount, format.sampleRate, format.label, format.language)

    @JvmStatic
    fun toTextInfo(format: Format): TextFormat =
        TextFormat(format.id, format.sampleMimeType, format.codecs, format.label, format.language)
}
