/*
 * Lists kinds of user-channel message: counters, blacklist, chat ban, video and profile updates.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
enum class UserChannelMessageType {
    STANDALONE_NOTIFY_COUNT,
    DIALOG_MESSAGE_COUNTERS,
    UNBLACKLISTED,
    BLACKLISTED,
    VIDEO_COMPLETED,
    CHAT_BAN,
    CHAT_UNBAN,
    USER_UPDATE,
    UNKNOWN
}
