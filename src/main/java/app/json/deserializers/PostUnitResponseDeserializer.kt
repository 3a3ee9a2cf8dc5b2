/*
 * Reads one post content block from JSON, choosing the PostUnitResponse subtype by the block's
 * "type" string. The string is matched against MediaType constant names. The matched constant
 * picks the concrete block class, which Gson's context then fills from the same element. Names
 * with no constant produce UnknownBlock instead of throwing.
 */
package app.json.deserializers

import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.data.network.models.UnknownBlock
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PostUnitResponseDeserializer : JsonDeserializer<PostUnitResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PostUnitResponse {
        // Unlike the channel deserializers, nothing is upper-cased here. valueOf is case-sensitive
        // and the MediaType constants are lowercase, so "ok_video" matches while "OK_VIDEO" falls
        // to unknown.
        val type = json.asJsonObject["type"].asString?.let {
            try {
                MediaType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                MediaType.unknown
            }
        } ?: MediaType.unknown
        // Each MediaType constant has its own branch and there is no else, so a new constant
        // breaks compilation here until it is mapped to a block class.
        val block = when (type) {
            // unknown short-circuits to the UnknownBlock object, and Gson is not asked to read its
            // fields.
            MediaType.unknown -> UnknownBlock
            MediaType.text -> context.deserialize<PostUnitResponse.TextBlock>(json, PostUnitResponse.TextBlock::class.java)
            MediaType.image -> context.deserialize<PostUnitResponse.ImageBlock>(json, PostUnitResponse.ImageBlock::class.java)
            MediaType.video -> context.deserialize<PostUnitResponse.VideoBlock>(json, PostUnitResponse.VideoBlock::class.java)
            MediaType.smile -> context.deserialize<PostUnitResponse.SmileBlock>(json, PostUnitResponse.SmileBlock::class.java)
            MediaType.ok_stream -> context.deserialize<PostUnitResponse.OKStreamBlock>(json, PostUnitResponse.OKStreamBlock::class.java)
            MediaType.ok_video -> context.deserialize<PostUnitResponse.OKVideoBlock>(json, PostUnitResponse.OKVideoBlock::class.java)
            MediaType.audio_file -> context.deserialize<PostUnitResponse.AudioFileBlock>(json, PostUnitResponse.AudioFileBlock::class.java)
            MediaType.file -> context.deserialize<PostUnitResponse.FileBlock>(json, PostUnitResponse.FileBlock::class.java)
            MediaType.mention -> context.deserialize<PostUnitResponse.MentionBlock>(json, PostUnitResponse.MentionBlock::class.java)
            MediaType.option -> context.deserialize<PostUnitResponse.OptionBlock>(json, PostUnitResponse.OptionBlock::class.java)
            MediaType.link -> context.deserialize<PostUnitResponse.LinkBlock>(json, PostUnitResponse.LinkBlock::class.java)
            MediaType.audio -> context.deserialize<PostUnitResponse.AudioBlock>(json, PostUnitResponse.AudioBlock::class.java)
            MediaType.list -> context.deserialize<PostUnitResponse.ListBlock>(json, PostUnitResponse.ListBlock::class.java)
            MediaType.header -> context.deserialize<PostUnitResponse.HeaderBlock>(json, PostUnitResponse.HeaderBlock::class.java)
        }
        return block
    }
}
