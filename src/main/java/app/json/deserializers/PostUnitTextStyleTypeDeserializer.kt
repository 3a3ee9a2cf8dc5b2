/*
 * Reads a bare JSON string as a PostUnitTextStyleType. Any name that is not an exact,
 * case-sensitive constant name becomes NORMAL.
 */
package app.json.deserializers

import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PostUnitTextStyleTypeDeserializer : JsonDeserializer<PostUnitTextStyleType> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PostUnitTextStyleType {
        // The element itself is the value, not an object holding a "type" field, and no
        // upper-casing is applied before valueOf.
        val type = json.asString?.let {
            try {
                PostUnitTextStyleType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                PostUnitTextStyleType.NORMAL
            }
        } ?: PostUnitTextStyleType.NORMAL
        return type
    }
}
