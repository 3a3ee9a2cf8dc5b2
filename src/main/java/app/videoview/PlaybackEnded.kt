package app.videoview

import to.telnetor.android.ui.videoview.PlayingStateStat

/**
 * The player reached the end of the video: a player state, and the reason the playing-state
 * statistics log for that stop ("end").
 */
data object PlaybackEnded : PlayerState2, PlayingStateStat.ChangeReason.Stop
