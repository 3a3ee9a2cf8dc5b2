package app.network

import app.observers.DeferredObserverList

class NetworkStateHandler(val monitor: NetworkMonitor) : DeferredObserverList(monitor) {
    /**
     * Each listener gets monitor.online (true when connected), not args; a listener of another
     * type fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun notifyListener(
        handler: Any?,
        sender: Any?,
        args: Any?,
    ) = (handler as (Boolean) -> Unit).invoke(monitor.online)

    /** Adds a listener; during a dispatch the add waits until the dispatch ends. */
    fun register(listener: (Boolean) -> Unit) = addOrDefer(listener)

    fun unregister(listener: (Boolean) -> Unit) = removeOrDefer(listener)
}
