/*
 * Builds an UploadPart from a JSON object by mapping its "type" string to a MediaType constant.
 * Only ok_video and file are decoded, as Video and File, through Gson's context. Every other type,
 * including unrecognized names, gives None.
 */
package app.json.deserializers

import to.telnetor.android.data.db.entities.UploadPart
import to.telnetor.android.data.network.models.MediaType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class UploadPartDeserializer : JsonDeserializer<UploadPart> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UploadPart {
        // Matching is case-sensitive with no upper-casing, so the wire value must equal the
        // lowercase constant name.
        val type = json.asJsonObject["type"].asString?.let {
            try {
                MediaType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                MediaType.unknown
            }
        } ?: MediaType.unknown
        val part = when (type) {
            MediaType.ok_video -> context.deserialize<UploadPart.Video>(json, UploadPart.Video::class.java)
            MediaType.file -> context.deserialize<UploadPart.File>(json, UploadPart.File::class.java)
            else -> UploadPart.None
        }
        return part
    }
}
