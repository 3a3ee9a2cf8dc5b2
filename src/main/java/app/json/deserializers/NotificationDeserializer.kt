package app.json.deserializers

import app.model.enums.EnumNameLookup
import app.model.enums.Notification2
import app.model.enums.UnknownNotification
import app.blog.model.NotificationType2
import to.telnetor.android.data.network.models.NotificationsResponse.Item.PostCommentNew
import to.telnetor.android.data.network.models.NotificationsResponse.Item.PostCommentNewReply
import to.telnetor.android.data.network.models.NotificationsResponse.Item.PostNew
import to.telnetor.android.data.network.models.NotificationsResponse.Item.StartVideoStream
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Resolves the kind through EnumNameLookup.typesByName rather than valueOf. Which wire names match
 * therefore depends on that map's keys, not on the NotificationType2 constant names.
 */
class NotificationDeserializer : JsonDeserializer<Notification2> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Notification2 {
        // Type names missing from the lookup fall back to UNKNOWN
        val type = EnumNameLookup.byLowercaseName[json.asJsonObject["type"].asString] ?: NotificationType2.UNKNOWN
        // Every branch asks for the common Notification2 type and passes the concrete item class.
        // The when is exhaustive, so a new NotificationType2 constant needs a branch.
        return when (type) {
            NotificationType2.UNKNOWN -> UnknownNotification
            NotificationType2.POST_NEW -> context.deserialize<Notification2>(json, PostNew::class.java)
            NotificationType2.POST_COMMENT_NEW -> context.deserialize<Notification2>(json, PostCommentNew::class.java)
            NotificationType2.POST_COMMENT_NEW_REPLY -> context.deserialize<Notification2>(json, PostCommentNewReply::class.java)
            NotificationType2.VIDEO_STREAM_START -> context.deserialize<Notification2>(json, StartVideoStream::class.java)
        }
    }
}
