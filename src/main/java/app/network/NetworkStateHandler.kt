package app.network

import app.observers.DeferredObserverList
import connectivity.ConnectionListener
import post.coroutines.CoroutineHandler

class NetworkStateHandler(val monitor: NetworkMonitor) : DeferredObserverList<NetworkMonitor>(monitor) {
    /**
     * handler.target must be a ConnectionListener or the cast throws; the value comes from
     * monitor.online, not args.
     */
    override fun notifyListener(
        handler: CoroutineHandler,
        sender: NetworkMonitor,
        args: Unit,
    ) = (handler.target as ConnectionListener).setConnected(monitor.online)
}
