/*
 * Captures List<Long> at runtime, so Gson parses elements as Long rather than Double.
 */
package to.telnetor.android.data.db

import com.google.gson.reflect.TypeToken

class ListLongType : TypeToken<List<Long>>() {
}
