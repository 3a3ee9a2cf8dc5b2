/*
 * Sends throwables to the diagnostics service in AppServices and can drop expected network and
 * cancellation failures. Each report entry point calls reportWithFilter with defaultFilter, a
 * mutable static field that callers may replace. A reported throwable is logged with the current
 * thread and then recorded as a "Crash" metric. When there is no diagnostics service, the
 * throwable is rethrown on the main thread instead.
 */
package app.pririnex.log

import android.os.Handler
import android.os.Looper
import services.AppServices
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException

public object CrashReporter {
    @JvmField
    var defaultFilter: IndexHolder

    @JvmField
    var tag: String

    init {
        this.tag = ""
        this.defaultFilter = IndexHolder.DEFAULT
    }

    @JvmStatic
    public final fun report(e: java.lang.Exception) {
        reportWithFilter(e, this.defaultFilter)
    }

    @JvmStatic
    public final fun reportThrowable(t: Throwable) {
        reportWithFilter(t, this.defaultFilter)
    }

    @JvmStatic
    public final fun reportWithCurrentFilter(e: java.lang.Exception) {
        reportWithFilter(e, this.defaultFilter)
    }

    @JvmStatic
    public final fun reportWithFilter(e: Throwable, exceptionFilter: IndexHolder) {
        val diagnosticsReporter = AppServices.diagnostics
        if (diagnosticsReporter != null) {
            // Index 0 reports everything. Any other index drops cancellation, connection,
            // unknown-host, socket-timeout and TLS handshake failures, so a SocketTimeoutException
            // under index 1 is never logged.
            val allowReporting = when (exceptionFilter.index) {
                0 -> true
                else -> if (e is CancellationException ||
                    e is ConnectException ||
                    e is UnknownHostException ||
                    e is SocketTimeoutException ||
                    e is SSLHandshakeException
                ) false else true
            }
            if (allowReporting) {
                diagnosticsReporter.logThrowable(Thread.currentThread(), e, true)
                val message = e.message
                diagnosticsReporter.logMetric("Crash", 0L, "silent", message ?: "null", 0.0)
            }
        } else {
            // The throw runs inside a task on the main looper, so it reaches that thread as an
            // uncaught exception instead of reaching the caller.
            Handler(Looper.getMainLooper()).post { throw e }
        }
    }
}
