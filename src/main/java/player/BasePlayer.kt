package player

import android.util.Log

/**
 * Base of the players: keeps the registered player listeners in [eventDispatcher], which the
 * player's notifier tasks deliver events to.
 */
abstract class BasePlayer : Player {
    val eventDispatcher = ChangeDispatcher()

    override fun addListener(listener: PlayerListener) {
        eventDispatcher.listeners.add(listener)
    }

    override fun removeListener(listener: PlayerListener) {
        eventDispatcher.listeners.remove(listener)
    }

    companion object {
        @JvmStatic
        fun log(player: BasePlayer, message: String) {
            Log.d("BasePlayer", "$player: $message")
        }
    }
}
