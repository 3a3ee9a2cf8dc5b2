package app.network

/**
 * Runnable that NetworkMonitor schedules for delayed pings or posts to the main handler.
 */
class ConnectivityTask(val monitor: NetworkMonitor, val kind: Int) : Runnable {
    override fun run() {
        // kind 0 pings again; any other kind flags the unavailable notice and notifies state listeners
        when (kind) {
            0 -> monitor.ping()
            else -> {
                monitor.pendingUnavailable = true
                monitor.stateNotifier.dispatch(Unit)
            }
        }
    }
}
