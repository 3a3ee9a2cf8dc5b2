/*
 * Message type tags for the private chat channel; UNKNOWN backs the Unknown variant.
 */
package to.telnetor.android.data.network.models.ws

import androidx.annotation.Keep

@Keep
enum class ChatPrivateChannelMessageType {
    DIALOG_CHATMATE_ACTION,
    UNKNOWN,
}
