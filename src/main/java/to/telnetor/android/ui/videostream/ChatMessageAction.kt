/*
 * Pairs a chat message with the MessageAction applied to it, as a VideoStreamAction.
 */
package to.telnetor.android.ui.videostream

data class ChatMessageAction(
    val msg: Message,
    val action: MessageAction
) : VideoStreamAction
