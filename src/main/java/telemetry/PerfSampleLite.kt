/*
 * One named measurement: a Unix-nanosecond timestamp, a value, its unit and free-form attributes.
 */
package telemetry

data class PerfSampleLite(
    val timeUnixNano: Long,
    val name: String,
    val value: Long,
    val unit: String,
    val attributes: Map<String, Any?>
)
