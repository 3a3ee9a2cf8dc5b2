/*
 * Wraps a text rendition as a Track that carries the override used to select it, and flags it as
 * auto when its label contains "auto".
 */
package app.tracks

import androidx.media3.common.TrackSelectionOverride
import one.video.player.model.TextFormat
import one.video.player.model.Track

class TextTrack(
    val exoTrack: TrackSelectionOverride,
    id: String,
    format: TextFormat,
) : Track(id, format) {
    // Also true when the format has no label
    val isAuto: Boolean = format.label?.indexOf("auto") != -1

    override fun toString(): String = "TextTrack(format: $format)"
}
