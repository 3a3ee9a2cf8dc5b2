/*
 * Wraps an AudioTrack together with its display label and whether it is currently selected.
 */
package app.playback.tracks

import app.tracks.AudioTrack

class TrackItem(
    val audioTrack: AudioTrack,
    val label: String,
    val selected: Boolean,
) : EntityDeleteAdapter(audioTrack.hashCode(), true)
