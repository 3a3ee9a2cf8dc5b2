package to.telnetor.android.extensions

import com.google.gson.Gson

/**
 * Parses [json] into [type] with this Gson (its registered deserializers included); text that
 * does not parse gives null.
 */
fun <T> Gson.parseJson(json: String, type: Class<T>): T? = runCatching { fromJson(json, type) }.getOrNull()
