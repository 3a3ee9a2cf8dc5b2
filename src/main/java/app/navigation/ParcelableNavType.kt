/*
 * Navigation argument type for a Parcelable value: get reads it from a Bundle, put writes it
 * there, and parseValue and serializeAsValue turn it into and back from a JSON string through
 * moshi.
 */
package app.navigation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.blog.tags.AuthorFilterState
import app.compat.CompatApi
import app.json.ChatApi
import app.nav.NavType

class ParcelableNavType(val moshi: ChatApi) : NavType<Any?>(false) {
    override fun get(bundle: Bundle, key: String): Any? {
        return try {
            // On API 33 and above the value comes through CompatApi. Below that, anything that is
            // not an AuthorFilterState becomes null, and any exception also yields null.
            return (if (Build.VERSION.SDK_INT >= 33) CompatApi.getParcelableExtra(bundle, key) as Parcelable? else (bundle.getParcelable<Parcelable>(key) as? AuthorFilterState))
        } catch (e: Exception) {
            return null
        }
    }

    override fun parseValue(value: String): Any? {
        return moshi.fromJson(AuthorFilterState::class.java, value) as Parcelable
    }

    override fun put(bundle: Bundle, key: String, value: Any?) {
        bundle.putParcelable(key, value as Parcelable)
    }

    override fun serializeAsValue(value: Any?): String {
        return (moshi.toJson(value as Parcelable) as String)
    }
}
