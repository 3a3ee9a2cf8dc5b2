package app.player

import androidx.media3.common.Player

/**
 * A player state (Player.STATE_*) as a word for logs; an unknown value prints as its number.
 */
fun Int.stateToString(): String =
    when (this) {
        Player.STATE_BUFFERING -> "buffering"
        Player.STATE_ENDED -> "ended"
        Player.STATE_IDLE -> "idle"
        Player.STATE_READY -> "ready"
        else -> toString()
    }
