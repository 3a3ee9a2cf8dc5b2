package app.tracks

import core.Track
import formats.AudioInfo
import app.videostream.ui.CompositeHolder

/**
 * exoTrack holds one group's indices sharing the selected audio MIME type.
 */
class AudioTrack2(
    val exoTrack: CompositeHolder,
    id: String,
    format: AudioInfo,
) : Track(id, format) {
    override fun toString(): String = "AudioTrack(format: $format)"
}
