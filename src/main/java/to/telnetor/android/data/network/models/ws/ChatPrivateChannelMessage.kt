/*
 * Models private-channel chat messages as a closed set: a chatmate typing update, or Unknown for
 * any other type.
 */
package to.telnetor.android.data.network.models.ws

import androidx.annotation.Keep

@Keep
sealed class ChatPrivateChannelMessage(val type: ChatPrivateChannelMessageType) {
    @Keep
    data class UserWrites(
        val data: Data = Data(),
    ) : ChatPrivateChannelMessage(ChatPrivateChannelMessageType.DIALOG_CHATMATE_ACTION) {
        @Keep
        data class Data(
            val userId: String = "",
            val isTyping: Boolean = false,
        )
    }

    @Keep
    data object Unknown : ChatPrivateChannelMessage(ChatPrivateChannelMessageType.UNKNOWN)
}
