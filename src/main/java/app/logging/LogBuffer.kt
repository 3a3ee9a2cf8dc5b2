/*
 * Holds recent log lines in memory and, when logcat output is enabled in the configuration, passes
 * errors to a crash tracker on a background thread.
 */
package app.logging

import config.AppConfig
import app.scheduling.TrackingComponents
import android.os.SystemClock
import buffers.LogBufferStore
import kotlin.text.A_2
import tracking.CrashTracker
import java.util.concurrent.Executor

// Keeps recent log lines in a bounded in-memory buffer
class LogBuffer(val tracer: TrackingComponents, val configuration: AppConfig) {

    /**
     * Read from the configuration once, on first use.
     */
    val enabled: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        configuration.landmarks().androidLogcat()
    }
    val store: LogBufferStore = LogBufferStore(4)
    val crashTracker: CrashTracker = CrashTracker(tracer)

    fun reportError(e: Throwable) {
        if (!enabled) {
            return
        }
        (tracer.executors.background as Executor).execute {
            crashTracker.recordException(e)
        }
    }

    fun append(msg: String) {
        val message = A_2.y(65506, msg)
        // The timestamp counts milliseconds since the store's start time, not wall-clock time.
        val entry = LogEntry(message, SystemClock.elapsedRealtime() - store.startTimeMillis)
        synchronized(store.entries) {
            store.entries.addLast(entry)
            // each entry counts as its text length plus 30
            store.size += message.length + 30
            // Oldest entries go first until the total fits: at size 65500, a 70-character message
            // adds 100 and reaches 65600, so old entries are dropped until at most 65536 remains.
            while (store.size > 65536) {
                val removed = store.entries.removeFirst()
                store.size -= removed.message.length + 30
            }
        }
    }
}
