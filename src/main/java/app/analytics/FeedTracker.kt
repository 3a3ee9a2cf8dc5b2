/*
 * Holds feed timing state and forwards feed metrics to the diagnostics logger.
 */
package app.analytics

import android.os.SystemClock
import app.ui.helpers.AppHelpers

object FeedTracker
{
    @JvmField
    var enabled = false

    // -1, or any non-positive value, means no start time, and elapsedSinceStart then reports 0.
    @JvmField
    var startRealtime: Long = -1

    @JvmStatic
    fun elapsedSinceStart (): Long {
        // Example: a start at 10000 ms of elapsed realtime, read at 10750 ms, gives 750.
        if (startRealtime <= 0) {
            return 0
        }
        return SystemClock.elapsedRealtime() - startRealtime
    }

    @JvmStatic
    fun orDefaultUrl (str : String?) : String {
        return str ?: "url null"
    }

    // Metric with offset 0 and "feed_page" in the name slot; name goes in the details slot.
    @JvmStatic
    fun logFeedPage(eventId: String,
                    name : String = "") {
        AppHelpers.getDiagnosticsLogger()
            .logMetric(eventId, 0L,
                "feed_page", name, 0.0)
    }


    // A null name is sent as an empty string.
    @JvmStatic
    fun logFeedEvent(eventId : String,
                     offset : Long,
                     name: String?,
                     details: String = "",
                     value: Double = 0.0) {
        AppHelpers.getDiagnosticsLogger()
            .logMetric(eventId, offset,
                name.orEmpty(), details, value)
    }
}
