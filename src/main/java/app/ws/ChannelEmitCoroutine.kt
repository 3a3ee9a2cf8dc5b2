/*
 * Emits one message into a hub's shared message flow when run.
 */
package app.ws

class ChannelEmitCoroutine(
    private val channelOwner: SubscriptionHub,
    private val message: String,
) {

    suspend fun run() {
        channelOwner.messages.emit(message)
    }
}
