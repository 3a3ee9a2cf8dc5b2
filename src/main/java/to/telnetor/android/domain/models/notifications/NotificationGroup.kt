/*
 * Names two groups; TelnetorNotification may set one, or none by default.
 */
package to.telnetor.android.domain.models.notifications

import androidx.annotation.Keep

@Keep
enum class NotificationGroup {
    ChatMessagesGroup,
    MessageCodeGroup
}
