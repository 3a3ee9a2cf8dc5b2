/*
 * Snapshot of audio playback: the current item, progress fraction, time texts, and seek and
 * buffering flags.
 */
package app.events2

import app.video.QueueItem

data class AudioPlaybackInfo(
    val audio: QueueItem?,
    val progressFraction: Float,
    val timeInfo: TimeInfo?,
    val canSeek: Boolean,
    val showSeekKnob: Boolean,
    val isBuffering: Boolean
)
