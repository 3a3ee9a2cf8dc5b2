package to.telnetor.android.utils.diagnostics

/**
 * A diagnostics event in the common log: [time] (a duration) goes in as the event's number,
 * [page] as its source, and the non-empty texts of [value], [message] and [details], joined by
 * spaces, as its value.
 */
fun DiagnosticsReporter.reportEvent(
    event: String,
    message: String = "",
    details: String = "",
    page: String = "",
    value: String = "",
    time: Long = 0L,
) {
    val text = listOf(value, message, details).filter { it.isNotEmpty() }.joinToString(" ")
    logEvent(event, label = time, source = page, value = text)
}
