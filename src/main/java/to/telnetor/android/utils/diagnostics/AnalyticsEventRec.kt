package to.telnetor.android.utils.diagnostics

import androidx.annotation.Keep

/**
 * One analytics event as it is written to the "mobstat" log (DiagnosticsReporter.sendAnalyticsEvent
 * and the older statistics logger); Gson writes the field names as they are.
 */
@Keep
class AnalyticsEventRec(
        val pid: Int, // Process start count
        val event_id: Int, // Monotonic Event Counter
        val event: String, // Event Type
        val client_time: Long, // Event timestamp
        val install_time: Long, // App Install Timestamp
        val event_value: String, // Event parameters fields
        val language: String?, // App locale
        val customer_user_id: String?, // UserId or null, if it is equals to "anonymous"
        val advertising_id: String, // String identifies device
        val device_category: String, // "phone"
        val platform: String, // "android"
        val os_version: String,
        val app_version: String,
        val app_id: String, // bundle id
        val device: String,
        val blog_url: String?
)
