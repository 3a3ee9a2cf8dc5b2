/*
 * Dialog event that carries a chosen video track, which may be null.
 */
package app.playback.tracks

import app.media2.VideoTrack

data class TrackSelected(val videoTrack: VideoTrack?) : DialogEvent()
