/*
 * Reacts to media client status callbacks in one of two modes, fixed by which constructor ran.
 * Mode 0 turns the client's player state into a PlayerEvent posted on CastEventBus, and for the
 * idle state it uses the idle reason to choose the event. Mode 1 acts on its first callback: it
 * removes itself from the client's callbacks, builds a "cast_ready" IpcMessage through
 * MessageBuilder and passes it to every registered handler.
 */
package playback

import app.analytics2.PlayerEvent
import cast.CastEventBus
import castplayer.CastPlayerHost
import logging.MessageBuilder
import media.MediaClient
import media.MediaClientCallback
import onelog.EntityDeleteAdapter
import onelog.IpcMessage
import onelog.PopupAction
import threading.ThreadGuard
import java.util.ArrayList

/**
 * Variant 0 forwards player state changes of [client] as [PlayerEvent]s.
 * Variant 1 logs "cast_ready" once and unsubscribes itself from [client].
 */
class PlaybackStateReporter : MediaClientCallback {
    @JvmField
    val variant: Int

    @JvmField
    var client: MediaClient? = null

    /**
     * This constructor ignores host and leaves client null, so mode 0 posts nothing until client
     * is assigned through the public field.
     */
    constructor(host: CastPlayerHost) : super() {
        variant = 0
    }

    constructor(client: MediaClient) : super() {
        variant = 1
        this.client = client
    }

    override fun onStatusUpdated() {
        when (variant) {
            0 -> {
                val currentClient = this.client
                // A null client, or a player state outside 0 to 5, posts no event.
                when (currentClient?.playerState()) {
                    0 -> CastEventBus.post(PlayerEvent.PLAYER_STATE_UNKNOWN)
                    // Idle reasons outside 0 to 4 post nothing.
                    1 -> when (this.client?.idleReason()) {
                        0 -> CastEventBus.post(PlayerEvent.SESSION_STARTED)
                        1 -> CastEventBus.post(PlayerEvent.VIDEO_FINISHED)
                        2 -> CastEventBus.post(PlayerEvent.PLAYER_STATE_IDLE_REASON_CANCELED)
                        3 -> CastEventBus.post(PlayerEvent.PLAYER_STATE_IDLE_REASON_INTERRUPTED)
                        4 -> CastEventBus.post(PlayerEvent.PLAYER_STATE_IDLE_REASON_ERROR)
                    }
                    2 -> CastEventBus.post(PlayerEvent.VIDEO_PLAYED)
                    3 -> CastEventBus.post(PlayerEvent.VIDEO_PAUSED)
                    4 -> CastEventBus.post(PlayerEvent.VIDEO_BUFFERING)
                    5 -> CastEventBus.post(PlayerEvent.VIDEO_LOADING)
                }
            }
            else -> {
                val currentClient = this.client
                ThreadGuard.check()
                // Because it removes itself here, later status updates never reach this branch
                // again. The non-null assertion throws if client has been cleared.
                currentClient!!.callbacks.remove(this)
                val builder = MessageBuilder(3, 0.toByte())
                builder.prepare()
                builder.collector = "ok.mobile.apps.video"
                builder.type = 1
                builder.operation = "cast_ready"
                builder.count = 1
                // The fields are read before the second prepare() call, and only these read
                // values, checked for null below, build the message.
                val collector = builder.collector as String?
                val type = builder.type
                val operation = builder.operation as String?
                val count = builder.count
                builder.prepare()
                if (collector == null) {
                    throw IllegalStateException("Collector not set")
                }
                if (operation == null) {
                    throw IllegalStateException("Operation not set")
                }
                val message = IpcMessage(collector, type, operation, count)
                // Handlers run in list order on the calling thread. The cast throws if handlers is
                // not an ArrayList.
                for (handler in EntityDeleteAdapter.handlers as ArrayList<PopupAction>) {
                    handler.handle(message)
                }
            }
        }
    }
}
