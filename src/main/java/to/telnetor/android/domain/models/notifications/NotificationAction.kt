/*
 * Pairs a title with the Intent that a notification action carries.
 */
package to.telnetor.android.domain.models.notifications

import android.content.Intent
import androidx.annotation.Keep

@Keep
data class NotificationAction(
    val title: String, val intent: Intent
)
