/*
 * Tracks device connectivity and runs a server-availability ping loop. One instance registers a
 * NetworkReceiver for connectivity broadcasts, and onNetworkStateChanged reads the active network
 * into connected, metered and roaming. It then emits on stateNotifier, updates an analytics
 * parameter and runs tasks queued by scheduleTask once connected. Separately, markUnavailable
 * starts pingServer on ThreadPool.scheduler, which moves UNAVAILABLE to RESTARTING and then to
 * AVAILABLE over successful pings, waiting Retry-After seconds (or 30) between them. stateEmitter
 * fires only when serverState actually changes.
 */
package ru.pelraro.toolkit.network

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.AppHolder2
import java.io.IOException
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.o_2
import ru.pelraro.toolkit.concurrent.ThreadPool
import ru.pelraro.toolkit.diagnostics.Diagnostics
import ru.pelraro.toolkit.http.HttpConnection
import ru.pelraro.toolkit.http.HttpRequest

/**
 * Constructing a second instance while receiver is set registers nothing and hands an
 * IllegalStateException to o_2.N.
 */
class NetworkObserver(application: Application) {
    enum class ServerState {
        AVAILABLE,
        UNAVAILABLE,
        RESTARTING
    }

    interface StateCallback {
        fun onTriggered()
    }

    companion object {
        /**
         * Shared across instances; while it is null, scheduleTask drops its tasks.
         */
        @JvmField
        var receiver: NetworkReceiver? = null
    }

    /**
     * Stays true until the first broadcast is handled; stop also sets it false.
     */
    var connected: Boolean = true
        private set
    private var metered = false
    private var roaming = false
    val stateNotifier = StateNotifier(this)
    private val lock = Any()

    var serverState = ServerState.AVAILABLE

    /**
     * In RESTARTING, counts successful pings; markRestarting starts it at 1 and 3 triggers
     * markAvailable.
     */
    var retryCount = 0

    var retryDelaySeconds = 0L

    /**
     * Set by markUnavailable before it schedules the first ping and cleared only by markAvailable,
     * so only one ping loop runs.
     */
    var checkScheduled = false

    @Volatile
    var checking = false

    /**
     * Keyed by name, so a second task with the same key replaces the first while keeping insertion
     * order.
     */
    var pendingTasks: LinkedHashMap<String, Runnable>? = null
    val stateEmitter = StateEmitter(this)

    fun interface ConnectionListener {
        fun onConnectionChanged(connected: Boolean)
    }

    fun markAvailable() {
        if (serverState != ServerState.AVAILABLE) {
            serverState = ServerState.AVAILABLE
            stateEmitter.emit(Unit)
        }
        retryCount = 0
        retryDelaySeconds = 0
        checking = false
        checkScheduled = false
    }

    fun markRestarting() {
        if (serverState != ServerState.RESTARTING) {
            serverState = ServerState.RESTARTING
            stateEmitter.emit(Unit)
        }
        retryCount = 1
    }

    fun markUnavailable() {
        if (serverState != ServerState.UNAVAILABLE) {
            serverState = ServerState.UNAVAILABLE
            stateEmitter.emit(Unit)
        }
        retryCount = 0
        // Pings only while the app is in the foreground. checkScheduled, set before the ping is
        // scheduled, keeps later calls from scheduling again until markAvailable clears it.
        if (!checkScheduled && AppHolder2.appStateObserver.foreground != null) {
            checkScheduled = true
            ThreadPool.scheduler.schedule({
                pingServer()
            }, 0, TimeUnit.SECONDS)
        }
    }

    fun pingServer() {
        checking = true
        val url = "${AppHolder2.appState.apiConfig.clientApi}/intermission/ping"
        val request = HttpRequest(url)
        request.setMethod(HttpConnection.Method.GET)
        try {
            request.beginSection("HttpConnection.getHeaderField")
            // Read before the status check so a failing response still sets the retry delay; a
            // non-numeric value falls back to 30.
            val retryAfter = request.connection.getHeaderField("Retry-After")
            request.endSection("HttpConnection.getHeaderField")
            // Delay before the next ping, 30 seconds when the server gives none
            retryDelaySeconds = retryAfter?.toLongOrNull() ?: 30
            if (request.responseCode() != 200) {
                markUnavailable()
                scheduleRetry()
                return
            }
            when (serverState) {
                ServerState.AVAILABLE -> {
                    checking = false
                    request.beginSection("HttpConnection.getHeaderField")
                    val serverTime = request.connection.getHeaderField("Date")
                    request.endSection("HttpConnection.getHeaderField")
                    if (serverTime != null) {
                        AppHolder2.time.syncServerTime(serverTime)
                    }
                }
                ServerState.UNAVAILABLE -> {
                    markRestarting()
                    scheduleRetry()
                }
                ServerState.RESTARTING -> {
                    // Trace: markRestarting set 1, this ping makes 2 and retries, the next makes 3
                    // and marks available.
                    retryCount++
                    if (retryCount >= 3) {
                        markAvailable()
                    } else {
                        scheduleRetry()
                    }
                }
            }
        } catch (e: IOException) {
            // A delay left by an earlier ping is kept; only 0 becomes 30, so the retry is not
            // immediate.
            if (retryDelaySeconds == 0L) {
                retryDelaySeconds = 30
            }
            scheduleRetry()
        } catch (e: AssertionError) {
        } catch (e: NullPointerException) {
        } catch (e: Exception) {
            o_2.O(e)
        } finally {
            // Runs on every path, including the early return after a non-200 response.
            request.disconnect()
        }
    }

    fun stop() {
        Diagnostics.trace()
        connected = false
        stateNotifier.emit(Unit)
    }

    fun scheduleRetry() {
        ThreadPool.scheduler.schedule({
            pingServer()
        }, retryDelaySeconds, TimeUnit.SECONDS)
    }

    /**
     * Tasks run later from flushPendingTasks when a broadcast finds the network connected.
     */
    fun scheduleTask(key: String, runnable: Runnable) {
        Diagnostics.log { key }
        if (receiver == null) {
            return
        }
        synchronized(lock) {
            if (pendingTasks == null) {
                pendingTasks = LinkedHashMap()
            }
            pendingTasks!![key] = runnable
        }
    }

    init {
        if (receiver != null) {
            o_2.N(IllegalStateException("Already started"))
        } else {
            val r = NetworkReceiver(this)
            receiver = r
            application.registerReceiver(r, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    fun onNetworkStateChanged(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetwork
        val capabilities = manager.getNetworkCapabilities(activeNetwork)
        if (capabilities == null) {
            connected = false
            metered = false
            roaming = false
        } else {
            // Any transport other than these three counts as disconnected.
            connected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            // Metered unless the network has either the permanent or the temporary not-metered
            // capability.
            metered = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) &&
                !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED)
            roaming = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
        }
        // Listeners see the new state before queued tasks run.
        stateNotifier.emit(Unit)
        setupAnalyticsParams()
        flushPendingTasks()
    }

    private fun setupAnalyticsParams() {
        // With both flags set, the value gains "-metered" and then "-roaming", in that order.
        var param = if (connected) "online" else "offline"
        if (metered || roaming) {
            val builder = androidx.activity.i_2.p(param)
            if (metered) {
                builder.append("-metered")
            }
            if (roaming) {
                builder.append("-roaming")
            }
            param = builder.toString()
        }
        // o_2.M holds the last value sent, so analytics is called only when the value changes.
        if (o_2.M != param) {
            o_2.M = param
            AppHolder2.analytics?.setParameter("Network", "", param)
        }
    }

    private fun flushPendingTasks() {
        // The map is taken and the field nulled under the lock, so tasks run outside it and new
        // calls start a fresh map; while disconnected, tasks stay queued.
        val snapshot = synchronized(lock) {
            if (pendingTasks == null) {
                return
            }
            if (connected) {
                val copy = pendingTasks!!
                pendingTasks = null
                copy
            } else {
                return
            }
        }
        val iterator = snapshot.entries.iterator()
        while (iterator.hasNext()) {
            val (tag, runnable) = iterator.next()
            Diagnostics.log { tag }
            runnable.run()
        }
    }
}
