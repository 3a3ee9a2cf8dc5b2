package app.download

import app.events2.PlayerEvent

/**
 * Queue event: the current item lost its access and no accessible item could take its place
 * without a new start.
 */
object AccessLostEvent : PlayerEvent {
    override fun toString(): String = "AccessLostEvent"
}
