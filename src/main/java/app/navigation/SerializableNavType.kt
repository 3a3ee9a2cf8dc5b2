/*
 * Navigation argument type that keeps its value as JSON text. put and serializeAsValue encode with
 * kotlinx.serialization Json, while get and parseValue decode the same text, choosing the
 * serializer from kind.
 */
package app.navigation

import android.os.Bundle
import app.donate.DonationSendInput
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import app.videoview.VideoContext

/**
 * Stores a value in a Bundle as a JSON string. kind 0 handles VideoContext and every other kind
 * handles DonationSendInput, so get, parseValue, put and serializeAsValue must all branch the same
 * way.
 */
class SerializableNavType(nullableAllowed: Boolean, val kind: Int) : NavType<Any?>(nullableAllowed) {
    override fun get(bundle: Bundle, key: String): Any? {
        when (kind) {
            // A missing key gives null without decoding. A stored string that is not valid JSON
            // for the type makes decodeFromString throw.
            0 -> return (bundle.getString(key)?.let {
                Json.decodeFromString(VideoContext.serializer(), it)
            })
            else -> return (bundle.getString(key)?.let {
                Json.decodeFromString(DonationSendInput.serializer(), it)
            })
        }
    }

    override fun parseValue(value: String): Any? {
        when (kind) {
            // parseValue decodes the same text that serializeAsValue produces for this kind.
            0 -> return Json.decodeFromString(VideoContext.serializer(), value)
            else -> return Json.decodeFromString(DonationSendInput.serializer(), value)
        }
    }

    override fun put(bundle: Bundle, key: String, value: Any?) {
        when (kind) {
            // value must be of the type that kind selects, or the cast throws ClassCastException
            // before anything is stored.
            0 -> bundle.putString(key, Json.encodeToString(VideoContext.serializer(), value as VideoContext))
            else -> bundle.putString(key, Json.encodeToString(DonationSendInput.serializer(), value as DonationSendInput))
        }
    }

    override fun serializeAsValue(value: Any?): String {
        when (kind) {
            // The returned string is what parseValue reads back, so both methods must pick the
            // same serializer for a given kind.
            0 -> return Json.encodeToString(VideoContext.serializer(), value as VideoContext)
            else -> return Json.encodeToString(DonationSendInput.serializer(), value as DonationSendInput)
        }
    }
}
