package app.routes

/**
 * One analytics record: the event type ("click", "page_impression", "notification_click" ...),
 * the blog url it came from (may be null) and its named parameters, in the order they were put.
 * DiagnosticsReporter.sendAnalyticsEvent sends name/source and the params serialized to JSON.
 * Enum values are kept as enums (Gson writes their names); a null value is not put.
 */
class AnalyticsEvent(val name: String, val source: String?) {

    val params: MutableMap<String, Any> = LinkedHashMap()

    val blogUrl: String? get() = source

    private fun set(key: String, value: Any?) {
        if (value != null) params[key] = value
    }

    fun put(key: String, value: Enum<*>?) = set(key, value)
    fun putEnum(key: String, value: Enum<*>?) = set(key, value)
    fun putType(key: String, value: Enum<*>?) = set(key, value)
    fun putParam(key: String, value: Enum<*>?) = set(key, value)
    fun putValue(key: String, value: Enum<*>?) = set(key, value)
    fun putPage(key: String, value: Enum<*>?) = set(key, value)
    fun addParam(key: String, value: Enum<*>?) = set(key, value)

    fun put(key: String, value: String?) = set(key, value)
    fun putString(key: String, value: String?) = set(key, value)
    fun putDetails(key: String, value: String?) = set(key, value)
    fun putId(key: String, value: String?) = set(key, value)
    fun addParam(key: String, value: String?) = set(key, value)

    /** Integer parameters take the value first, then the key (as the callers write them). */
    fun putInt(value: Int, key: String) = set(key, value)
    fun putValue(value: Int, key: String) = set(key, value)
}
