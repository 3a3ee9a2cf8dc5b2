/*
 * Captures MutableMap<String, Int> at runtime, so Gson parses values as Int rather than Double.
 */
package to.telnetor.android.data.db

import com.google.gson.reflect.TypeToken

class ReactionsType : TypeToken<MutableMap<String, Int>>() {
}
