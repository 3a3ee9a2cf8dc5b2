package app.ws

import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectedEvent
import io.github.centrifugal.centrifuge.DisconnectedEvent
import io.github.centrifugal.centrifuge.DuplicateSubscriptionException
import io.github.centrifugal.centrifuge.EventListener

/**
 * Connection events of one client made by [socket]. Events of a client that is no longer the
 * socket's current one are ignored. The client itself reconnects after transport losses and
 * resubscribes its channels; onDisconnected only comes when it gave up (disconnect called,
 * unauthorized, or the server refused a reconnect).
 */
internal class TelnetorWsEventListener(private val socket: TelnetorWebSocket) : EventListener() {

    /**
     * On the first connect every channel that has subscribers is subscribed on the client; the
     * channel list is copied under the lock and the client calls are made outside it.
     */
    override fun onConnected(client: Client, event: ConnectedEvent) {
        val channels = synchronized(socket.lock) {
            val state = socket.state
            if (state is ConnectingState && state.client === client) {
                socket.state = ConnectedState(client)
                socket.subscriptions.keys.toList()
            } else {
                emptyList()
            }
        }
        channels.forEach { channel ->
            // A channel subscribed meanwhile by subscribe() is already on the client.
            val subscription = try {
                client.newSubscription(channel, socket.publicationListener)
            } catch (e: DuplicateSubscriptionException) {
                null
            }
            subscription?.subscribe()
        }
    }

    /**
     * A lost connection of the current client resets the state and a new connection (with a new
     * token) is scheduled after 10 s.
     */
    override fun onDisconnected(client: Client, event: DisconnectedEvent) {
        synchronized(socket.lock) {
            val current = when (val state = socket.state) {
                is ConnectedState -> state.client === client
                is ConnectingState -> state.client === client
                else -> false
            }
            if (current) {
                socket.state = DisconnectedState
                socket.scheduleConnect(10_000L)
            }
        }
    }
}
