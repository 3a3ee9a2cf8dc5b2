// Stand-in for the video player SDK's track formats (that SDK is not served): what the app reads of
// a video, audio or text rendition. Sizes and rates the source does not give are -1.
package one.video.player.model

import kotlin.math.min

abstract class TrackFormat(
    val id: String?,
    val mimeType: String?,
    val codecs: String?,
    val bitrate: Int,
    val label: String?,
)

class VideoFormat(
    id: String?,
    mimeType: String?,
    codecs: String?,
    bitrate: Int,
    val width: Int,
    val height: Int,
    val frameRate: Float,
    label: String?,
) : TrackFormat(id, mimeType, codecs, bitrate, label) {
    /** The largest step of the scale the picture's shorter side reaches (a 1280x720 picture is 720p). */
    fun frameSize(): FrameSize {
        val side = if (width > 0 && height > 0) min(width, height) else maxOf(width, height)
        return FrameSize.entries.lastOrNull { it.height <= side } ?: FrameSize.entries.first()
    }

    override fun toString(): String = "VideoFormat(id=$id, ${width}x$height, mimeType=$mimeType, bitrate=$bitrate)"
}

class AudioFormat(
    id: String?,
    mimeType: String?,
    codecs: String?,
    bitrate: Int,
    val channelCount: Int,
    val sampleRate: Int,
    label: String?,
    val language: String?,
) : TrackFormat(id, mimeType, codecs, bitrate, label) {
    override fun toString(): String = "AudioFormat(id=$id, mimeType=$mimeType, label=$label, language=$language)"
}

class TextFormat(
    id: String?,
    mimeType: String?,
    codecs: String?,
    label: String?,
    val language: String?,
) : TrackFormat(id, mimeType, codecs, -1, label) {
    override fun toString(): String = "TextFormat(id=$id, mimeType=$mimeType, label=$label, language=$language)"
}
