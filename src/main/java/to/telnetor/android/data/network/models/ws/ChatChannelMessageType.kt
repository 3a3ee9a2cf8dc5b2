/*
 * Lists the four kinds a ChatChannelMessage can report.
 */
package to.telnetor.android.data.network.models.ws

import androidx.annotation.Keep

@Keep
enum class ChatChannelMessageType {
    DIALOG_MESSAGE,
    DIALOG_MESSAGE_READ,
    DIALOG_DELETE_MESSAGE,
    UNKNOWN,
}
