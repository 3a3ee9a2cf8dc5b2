package app.download

import app.events2.PlayerEvent

/**
 * A queue event telling the listeners of the player that playback could not go on.
 */
class PlayerErrorEvent(val error: Exception) : PlayerEvent {
    override fun toString(): String = "PlayerErrorEvent(error=$error)"
}
