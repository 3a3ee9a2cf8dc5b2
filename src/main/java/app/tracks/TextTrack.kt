package app.tracks

import core.Track
import formats.TextInfo
import app.videostream.ui.CompositeHolder

/**
 * Only the group's first format is used; exoTrack holds index 0.
 */
class TextTrack(
    val exoTrack: CompositeHolder,
    id: String,
    format: TextInfo,
) : Track(id, format) {
    // Also true when the format has no label
    val isAuto: Boolean = format.label?.indexOf("auto") != -1

    override fun toString(): String = "TextTrack(format: $format)"
}
