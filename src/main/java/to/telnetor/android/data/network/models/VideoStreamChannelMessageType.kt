/*
 * Kind tags for channel messages; each message subtype returns exactly one constant.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
enum class VideoStreamChannelMessageType {
    STREAM_START,
    STREAM_ONLINE_STATUS,
    STREAM_END,
    MESSAGE,
    DELETE_MESSAGE,
    PUBLIC_VIDEO_STREAM_CHAT_SETTINGS_UPDATE,
    STREAM_LIKE_COUNTER,
    UNKNOWN;
}
