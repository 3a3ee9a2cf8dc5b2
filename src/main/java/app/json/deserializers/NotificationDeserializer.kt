package app.json.deserializers

import app.model.enums.EnumNameLookup
import app.model.enums.Notification
import app.model.enums.UnknownNotification
import app.blog.model.NotificationType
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
 * therefore depends on that map's keys, not on the NotificationType constant names.
 */
class NotificationDeserializer : JsonDeserializer<Notification> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Notification {
        // Type names missing from the lookup fall back to UNKNOWN
        val type = EnumNameLookup.byLowercaseName[json.asJsonObject["type"].asString] ?: NotificationType.UNKNOWN
        // Every branch asks for the common Notification type and passes the concrete item class.
        // The when is exhaustive, so a new NotificationType constant needs a branch.
        return when (type) {
            NotificationType.UNKNOWN -> UnknownNotification
            NotificationType.POST_NEW -> context.deserialize<Notification>(json, PostNew::class.java)
            NotificationType.POST_COMMENT_NEW -> context.deserialize<Notification>(json, PostCommentNew::class.java)
            NotificationType.POST_COMMENT_NEW_REPLY -> context.deserialize<Notification>(json, PostCommentNewReply::class.java)
            NotificationType.VIDEO_STREAM_START -> context.deserialize<Notification>(json, StartVideoStream::class.java)
        }
    }
}
