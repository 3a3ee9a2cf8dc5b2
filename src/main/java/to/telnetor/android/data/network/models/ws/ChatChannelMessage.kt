/*
 * Defines a sealed hierarchy of chat channel messages, so a when over it can be exhaustive. Each
 * variant fixes its type to one ChatChannelMessageType constant through a getter. The three data
 * variants wrap a payload whose fields all have defaults, so each can be built without arguments.
 */
package to.telnetor.android.data.network.models.ws

import androidx.annotation.Keep

import to.telnetor.android.data.network.models.MessageResponse

@Keep
sealed class ChatChannelMessage {
    /**
     * Overridden in class bodies rather than constructors, so data class equals and copy ignore
     * it.
     */
    abstract val type: ChatChannelMessageType

    @Keep
    data class ChatMessage(
        val data: MessageResponse = MessageResponse(),
    ) : ChatChannelMessage() {
        override val type: ChatChannelMessageType
            get() = ChatChannelMessageType.DIALOG_MESSAGE
    }

    @Keep
    data class ChatLastReadMessage(
        val data: Data = Data(),
    ) : ChatChannelMessage() {

        override val type: ChatChannelMessageType
            get() = ChatChannelMessageType.DIALOG_MESSAGE_READ

        @Keep
        data class Data(
            val actorId: String = "",
            val dialogId: String = "",
            val lastReadMessageId: String = "",
        )
    }

    @Keep
    data class ChatDeleteMessage(
        val data: Data = Data(),
    ) : ChatChannelMessage() {

        override val type: ChatChannelMessageType
            get() = ChatChannelMessageType.DIALOG_DELETE_MESSAGE

        @Keep
        data class Data(
            val id: String = "",
            val dialogId: String = "",
        )
    }

    /**
     * A single shared instance with no payload, reporting UNKNOWN.
     */
    @Keep
    object Unknown : ChatChannelMessage() {
        override val type: ChatChannelMessageType
            get() = ChatChannelMessageType.UNKNOWN
    }
}
