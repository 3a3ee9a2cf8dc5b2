package videostream

import app.videoview.ExoPlayerWrapper

/** Moves [player] [ms] milliseconds ahead, no further than the end of the video. */
fun seekForward(player: ExoPlayerWrapper, ms: Long) {
    val duration = player.getDuration()
    val target = player.getPosition() + ms
    player.seekTo(if (duration > 0L) target.coerceAtMost(duration) else target)
}

/** Moves [player] [ms] milliseconds back, not before the start. */
fun seekBackward(player: ExoPlayerWrapper, ms: Long) {
    player.seekTo((player.getPosition() - ms).coerceAtLeast(0L))
}
