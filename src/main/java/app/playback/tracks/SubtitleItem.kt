package app.playback.tracks

import app.tracks.TextTrack

/**
 * A subtitles row of [SubtitlesSheet]: a text track, or null for the "off" row, its label and
 * whether it is the one shown now. The identity given to the base class is the track's hash code
 * (0 for the "off" row).
 */
class SubtitleItem(
    val textTrack: TextTrack?,
    val label: String,
    val selected: Boolean,
) : EntityDeleteAdapter(textTrack?.hashCode() ?: 0, true)
