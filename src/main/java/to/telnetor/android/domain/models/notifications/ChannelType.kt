/*
 * Enumerates nine channel kinds; ChannelInfo pairs one of them with a title.
 */
package to.telnetor.android.domain.models.notifications

import androidx.annotation.Keep

@Keep
enum class ChannelType {
    COMMENT,
    SERVICE_NEWS,
    DOWNLOAD,
    SUPPORT,
    DIALOG_MESSAGES,
    DIALOG_SEND_MESSAGES,
    VIDEO_STREAMS,
    APP_UPDATE,
    UPLOAD;
}
