/*
 * Sets up crash-report state for a TrackingComponents. It takes the session and context stores
 * from it and builds a NotificationHelper over a LayoutBinding tagged CRASH_REPORT.
 */
package tracking

import app.db.query.LayoutBinding
import app.db.query.NotificationHelper
import app.scheduling.TrackingComponents
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal class CrashTracker(private val tracer: TrackingComponents) {
    companion object {
        /**
         * This map lives in the companion object, so its counters outlive any single tracker.
         * Because init always uses the same key, every instance shares one AtomicInteger.
         */
        private val counters = ConcurrentHashMap<String, AtomicInteger>()
    }

    private val settings = tracer.sessionStore
    private val crashCount: AtomicInteger
    private val limits = tracer.contextStore
    private val crashReportStore = NotificationHelper(
        LayoutBinding(29).also {
            it.featureName = "CRASH_REPORT"
            it.limits = limits
        }
    )

    init {
        // One shared counter per library package
        crashCount = counters.getOrPut("com.vk.id.tracking.tracer") { AtomicInteger() }
    }
}
