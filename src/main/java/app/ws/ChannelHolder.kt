/*
 * Holds one connected channel until closed; setting or clearing it cancels the previous channel's
 * scope and message job through the delegate.
 */
package app.ws

class ChannelHolder {

    private var channel: ConnectedWsChannel? by JobPairObservable<ConnectedWsChannel?>(0, null)
    private var closed = false

    @Synchronized
    fun close() {
        if (closed) return
        closed = true

        channel = null
    }

    fun initChannel(f: () -> ConnectedWsChannel) {
        synchronized(this) {
            if (!closed) {
                channel = f()
            }
        }
    }
}
