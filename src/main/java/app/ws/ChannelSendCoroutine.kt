/*
 * Emits one value, which may be null, into a channel's event flow when run.
 */
package app.ws

class ChannelSendCoroutine(
    private val owner: WsChannel,
    private val message: Any?,
) {

    suspend fun run() {
        owner.events.emit(message)
    }
}
