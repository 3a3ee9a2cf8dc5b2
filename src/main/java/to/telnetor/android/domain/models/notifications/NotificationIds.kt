/*
 * Collects fixed notification ids; every Int value here differs from the others, so kinds never
 * share an id.
 */
package to.telnetor.android.domain.models.notifications

import androidx.annotation.Keep

@Keep
object NotificationIds {
    const val COMMENT = 1
    const val REPLY = 2
    const val POST = 3
    const val STREAM = 4
    const val SUPPORT = 5
    const val OTHER = 10
    const val DOWNLOAD = 103
    const val UPLOAD = 2002
    const val PLAYER = 1001
    const val NEW_DIALOG_MESSAGE = 2000
    const val SEND_MESSAGE = 2001
    /**
     * A String, unlike the Int ids around it, so it cannot be a notificationId.
     */
    const val PLAYER_CHANNEL = "PlaybackControls"
    const val START_VIDEO_STREAM = 4000
    const val BUY_DIALOG_MESSAGE = 3000
}
