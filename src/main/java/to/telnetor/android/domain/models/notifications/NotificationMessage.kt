/*
 * Holds a message's title and body, both non-null and empty by default.
 */
package to.telnetor.android.domain.models.notifications

import androidx.annotation.Keep
import com.google.firebase.messaging.RemoteMessage

@Keep
data class NotificationMessage(
    val title: String = "",
    val body: String = "",
) {
    /**
     * Builds from a Firebase notification, turning a null title or body into "".
     */
    constructor(data: RemoteMessage.Notification) : this(data.title ?: "", data.body ?: "")
}
