package player

/**
 * The playback state of a video player, as the stream screen reads it: playing, paused, buffering,
 * idle (nothing loaded) or completed.
 */
sealed interface PlaybackState

class PlaybackPlaying : PlaybackState

class PlaybackPaused : PlaybackState

class PlaybackBuffering : PlaybackState

object PlaybackIdle : PlaybackState

object PlaybackCompleted : PlaybackState
