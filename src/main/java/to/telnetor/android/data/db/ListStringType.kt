/*
 * Captures List<String> at runtime, so Gson can deserialize a JSON array into strings.
 */
package to.telnetor.android.data.db

import com.google.gson.reflect.TypeToken

class ListStringType : TypeToken<List<String>>() {
}
