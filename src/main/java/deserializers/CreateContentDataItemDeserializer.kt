package deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import to.telnetor.android.data.network.models.CreateContentDataItem
import to.telnetor.android.data.network.models.MediaType

/**
 * Picks the item class from the "type" field, the way PostContentConverter builds them: video and
 * audio are MediaUrl, ok_video is Json, smile and the other media kinds are Media. An unknown name
 * counts as MediaType.unknown, which is read as Media.
 */
class CreateContentDataItemDeserializer : JsonDeserializer<CreateContentDataItem> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CreateContentDataItem {
        val type = json.asJsonObject["type"]?.asString?.let {
            try {
                MediaType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                MediaType.unknown
            }
        } ?: MediaType.unknown
        return when (type) {
            MediaType.text -> context.deserialize<CreateContentDataItem.Text>(json, CreateContentDataItem.Text::class.java)
            MediaType.link -> context.deserialize<CreateContentDataItem.Link>(json, CreateContentDataItem.Link::class.java)
            MediaType.header -> context.deserialize<CreateContentDataItem.Header>(json, CreateContentDataItem.Header::class.java)
            MediaType.mention -> context.deserialize<CreateContentDataItem.Mention>(json, CreateContentDataItem.Mention::class.java)
            MediaType.list -> context.deserialize<CreateContentDataItem.ListData>(json, CreateContentDataItem.ListData::class.java)
            MediaType.video, MediaType.audio -> context.deserialize<CreateContentDataItem.MediaUrl>(json, CreateContentDataItem.MediaUrl::class.java)
            MediaType.ok_video -> context.deserialize<CreateContentDataItem.Json>(json, CreateContentDataItem.Json::class.java)
            else -> context.deserialize<CreateContentDataItem.Media>(json, CreateContentDataItem.Media::class.java)
        }
    }
}
