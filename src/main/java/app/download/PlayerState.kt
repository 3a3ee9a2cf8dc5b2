package app.download

/**
 * What the audio player is doing: idle (nothing prepared), playing (PlayState) or paused
 * (PauseState); the last two tell whether the player is buffering.
 */
abstract class PlayerState

object IdleState : PlayerState() {
    override fun toString(): String = "Idle"
}
