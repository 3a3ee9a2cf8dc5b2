/*
 * Callback bound to one channel, whose behaviour is picked by kind. Kind 0 takes a SubscriptionHub
 * and tears the channel down once the hub has no subscriptions left. Any other kind takes a String
 * and publishes it. Both paths read the client's state under client.lock.
 */
package app.ws

import io.github.centrifugal.centrifuge.PublishResult
import io.github.centrifugal.centrifuge.ResultCallback

internal class SubscriptionHandler(
    private val client: TelnetorWebSocket,
    private val channel: String,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val hub = obj as SubscriptionHub
                synchronized(client.lock) {
                    // The identity check skips the removal when the map now holds a different hub
                    // for this channel, so a newer hub is not dropped.
                    if (hub.subscriptions.size == 0 && client.subscriptions.get(channel) === hub) {
                        client.subscriptions.remove(channel)
                        val cs = client.state
                        if (cs is ConnectedState) {
                            val socketClient = cs.client

                            // The library unsubscribes and drops it from its registry.
                            socketClient.getSubscription(channel)?.let { socketClient.removeSubscription(it) }
                        }
                    }
                }
            }

            else -> {
                val payload = obj as String;
                val smartClient = synchronized(client.lock) {
                    (client.state as? ConnectedState)?.client
                }

                // Only proceed if the client is in the Connected state
                if (smartClient != null) {
                    // The payload is encoded as UTF-8 bytes.
                    val bytes = payload.toByteArray()
                    // Fire and forget: the publish result is not read.
                    smartClient.publish(channel, bytes, ResultCallback<PublishResult> { _, _ -> })
                }
            }

        }
    }
}
