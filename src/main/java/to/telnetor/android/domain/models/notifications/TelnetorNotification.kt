package to.telnetor.android.domain.models.notifications

import android.content.Intent
import androidx.annotation.Keep
import to.telnetor.android.domain.models.PushAggregationInfo

/**
 * Bundles one notification's id, optional tag, type, text, channel, image, group, Intent and
 * actions. Six fields lack defaults; pushAggregationInfo may be null but must still be passed.
 */
@Keep
data class TelnetorNotification(
    val notificationTag: String? = null,
    val notificationId: Int,
    val type: NotificationType,
    val message: NotificationMessage,
    val pushAggregationInfo: PushAggregationInfo?,
    val channel: ChannelInfo,
    val image: Image? = null,
    val intent: Intent,
    val group: NotificationGroup? = null,
    val actions: List<NotificationAction> = emptyList()
)
