/*
 * Pairs an audio Track's id and format with the Media3 override that selects its matching
 * renditions.
 */
package app.tracks

import androidx.media3.common.TrackSelectionOverride
import one.video.player.model.AudioFormat
import one.video.player.model.Track

class AudioTrack(
    val exoTrack: TrackSelectionOverride,
    id: String,
    format: AudioFormat,
) : Track(id, format) {
    override fun toString(): String = "AudioTrack(format: $format)"
}
