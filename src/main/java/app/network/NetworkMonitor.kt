/*
 * Tracks whether the device has a usable network and whether the server answers pings, and shares
 * both with listeners. The constructor registers one connectivity broadcast receiver per process.
 * updateNetworkState reads the active network into online, metered and roaming, notifies the
 * handler's listeners, updates the crash-reporter tag, and then runs the tasks queued by
 * postWhenOnline. ping moves state between AVAILABLE, UNAVAILABLE and RESTARTING, and on most
 * paths schedules itself again through a ConnectivityTask on the scheduled executor.
 */
package app.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.pririnex.log.CrashReporter
import app.pririnex.log.LogMessageSupplier
import app.executor.AppExecutors
import app.receivers.ActionReceiver
import services.AppServices
import app.timesync.EventDispatcher
import ru.pelraro.toolkit.http.HttpConnection
import ru.pelraro.toolkit.http.UrlHttpConnection
import to.telnetor.android.App
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

class NetworkMonitor(context: App) {

    /**
     * Sends a GET to the client API ping endpoint and acts on the reply according to the current
     * state. pinging stays true until an AVAILABLE reply or markAvailable clears it.
     */
    fun ping() {
        pinging = true
        val url = AppServices.appState.apiConfig!!.clientApi + "/intermission/ping"
        UrlHttpConnection(url).let { conn ->
            conn.setMethod(HttpConnection.Method.GET)
            try {
                // Retry-After sets the delay before the next ping, 30 seconds if missing
                val delay = conn.urlConnection.getHeaderField("Retry-After")
                // A header of "120" gives 120 seconds; an absent header, or a value that is not a
                // plain number such as an HTTP date, gives 30.
                retryDelaySeconds = delay?.toLongOrNull() ?: 30
                if (conn.responseCode() == HttpURLConnection.HTTP_OK) {
                    when (state) {
                        Availability.AVAILABLE -> {
                            pinging = false
                            val date = conn.urlConnection.getHeaderField("Date")
                            if (date != null) AppServices.time.syncFromServerDate(date)
                        }

                        // The first success after an outage moves to RESTARTING with retryCount 1
                        // and schedules a confirming ping.
                        Availability.UNAVAILABLE -> {
                            markRestarting()
                            AppExecutors.scheduledExecutor.schedule(ConnectivityTask(this, 0), retryDelaySeconds, TimeUnit.SECONDS)
                        }

                        Availability.RESTARTING -> {
                            // markRestarting sets the count to 1, so two more successes in a row
                            // reach 3 and restore AVAILABLE. A failed reply in between calls
                            // markUnavailable, which resets the count to 0.
                            retryCount++
                            if (retryCount >= 3) markAvailable()
                            else AppExecutors.scheduledExecutor.schedule(ConnectivityTask(this, 0), retryDelaySeconds, TimeUnit.SECONDS)
                        }

                        else -> {}
                    }
                } else {
                    // Any reply other than 200, in any state, marks the server unavailable and
                    // schedules another ping.
                    markUnavailable()
                    AppExecutors.scheduledExecutor.schedule(ConnectivityTask(this, 0), retryDelaySeconds, TimeUnit.SECONDS)
                }
            } catch (e: IOException) {
                // I/O failures leave the state unchanged and only schedule a retry.
                AppExecutors.scheduledExecutor.schedule(ConnectivityTask(this, 0), retryDelaySeconds, TimeUnit.SECONDS)
            } catch (e: AssertionError) {
            } catch (e: NullPointerException) {
            } catch (e: Exception) {
                // Only these other exceptions are reported. Of this catch chain only the
                // I/O branch schedules another ping.
                CrashReporter.report(e)
            } finally {
                // The connection is released on every path, including the caught ones.
                conn.disconnect()
            }
        }
    }

    companion object {
        /**
         * Shared across instances, so a second NetworkMonitor reports an error and does not
         * register. postWhenOnline also drops tasks while this is null.
         */
        var receiver: ActionReceiver? = null
    }

    /**
     * Guards pendingTasks only.
     */
    val lock = Object()
    /**
     * Null means nothing is queued. Reusing a key replaces its runnable but keeps the key's first
     * insertion position.
     */
    var pendingTasks: LinkedHashMap<String, Runnable>? = null
    val handler = NetworkStateHandler(this)
    var online: Boolean = true
    var metered: Boolean = false
    var roaming: Boolean = false
    var state: Availability = Availability.AVAILABLE
    /**
     * Counts successful pings while RESTARTING.
     */
    var retryCount: Int = 0
    /**
     * Set on the main thread by ConnectivityTask kind 1. While it is true, markUnavailable posts
     * no further notice; markAvailable clears it.
     */
    var pendingUnavailable: Boolean = false
    var retryDelaySeconds: Long = 0
    @Volatile var pinging: Boolean = false
    val stateNotifier: EventDispatcher = EventDispatcher(3, this)

    /**
     * Forces offline without querying the system, then notifies listeners.
     */
    fun markOffline() {
        online = false
        handler.dispatch(Unit)
    }

    init {
        if (receiver != null) {
            CrashReporter.report(IllegalStateException("Already started"))
        } else {
            receiver = ActionReceiver(10, this)
            // Listens for the connectivity-change broadcast so the receiver can trigger updates.
            context.registerReceiver(receiver!!, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }
        state = Availability.AVAILABLE
    }

    fun updateNetworkState(application: Context) {
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.getNetworkCapabilities(cm.activeNetwork)
        // With no active network, or no capabilities for it, all three flags are false.
        if (network == null) {
            online = false
            metered = false
            roaming = false
        } else {
            // Only cellular, Wi-Fi and Ethernet transports count as online.
            online = network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            // The network counts as metered unless it has a not-metered or temporarily-not-metered
            // capability, and as roaming unless it has NOT_ROAMING.
            metered = !(network.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) || network.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED))
            roaming = !network.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
        }

        // Listeners hear the new online value before the tag update and before queued tasks run.
        handler.dispatch(Unit)
        run {
            val log = CrashReporter
            val connected = online
            val isMetered = metered
            val isRoaming = roaming

            // For example, online, metered and roaming gives "online-metered-roaming"; offline
            // with neither flag gives "offline".
            var tag = if (connected) "online" else "offline"
            if (isMetered || isRoaming) {
                tag = buildString {
                    append(tag)
                    if (isMetered) append("-metered")
                    if (isRoaming) append("-roaming")
                }
            }
            // Only a changed tag is stored and sent as a metric, so repeated broadcasts in the
            // same state log once.
            if (log.tag != tag) {
                log.tag = tag
                val reporter = AppServices.diagnosticsReporter
                if (reporter != null) {
                    reporter.logMetric("Network", 0, "", tag, 0.0)
                }
            }
        }
        // Tasks deferred until the device is online run once, outside the lock
        val it = synchronized(lock) {
            // While offline the method returns and the queue stays intact. Once online, the map is
            // detached and the field is cleared under the lock, so tasks posted meanwhile go into
            // a fresh map for a later update.
            pendingTasks?.let { tasks ->
                if (!online) return@updateNetworkState
                val i = (tasks as MutableMap<String, Runnable>).entries.iterator()
                pendingTasks = null
                i
            } ?: return@updateNetworkState
        }
        // The tasks run outside the lock, so other threads can keep queuing while they run.
        while (it.hasNext()) {
            val (key, task) = it.next()
            LogMessageSupplier(key, 5)
            task.run()
        }
    }

    /**
     * Listeners are notified only on a real change, but the counters, delay and flags are reset on
     * every call.
     */
    fun markAvailable() {
        if (state != Availability.AVAILABLE) {
            state = Availability.AVAILABLE
            stateNotifier.dispatch(Unit)
        }
        retryCount = 0
        retryDelaySeconds = 0
        pinging = false
        pendingUnavailable = false
    }

    fun markRestarting() {
        if (state != Availability.RESTARTING) {
            state = Availability.RESTARTING
            stateNotifier.dispatch(Unit)
        }
        retryCount = 1
    }

    /**
     * The unavailable notice is posted to the main thread only if none is pending and the primary
     * view model exists.
     */
    fun markUnavailable() {
        if (state != Availability.UNAVAILABLE) {
            state = Availability.UNAVAILABLE
            stateNotifier.dispatch(Unit)
        }
        retryCount = 0
        if (!pendingUnavailable) {
            val observer = AppServices.appStateObserver
            if (observer.viewModelPrimary != null) {
                AppExecutors.mainHandler.post(ConnectivityTask(this, 1))
            }
        }
    }

    fun refreshIfOffline(context: App) {
        if (!online) {
            updateNetworkState(context)
        }
    }

    /**
     * The task is queued even when the device is already online. It runs on the next
     * updateNetworkState call that finds the device online.
     */
    fun postWhenOnline(key: String, runnable: Runnable) {
        LogMessageSupplier(key, 6)
        val r = receiver
        if (r == null) return
        synchronized(lock) {
            if (pendingTasks == null) {
                pendingTasks = LinkedHashMap()
            }
            pendingTasks!![key] = runnable
        }
    }
}
