/*
 * Lists eight notification event types; Enum.valueOf matches only these exact lowercase spellings.
 */
package to.telnetor.android.domain.models.notifications

import androidx.annotation.Keep
import java.io.Serializable

@Keep
enum class NotificationType : Serializable {
    new_comment,
    new_post,
    new_reply,
    dialog_message,
    dialog_message_stat,
    start_video_stream,
    blacklist_add,
    video_completed
}
