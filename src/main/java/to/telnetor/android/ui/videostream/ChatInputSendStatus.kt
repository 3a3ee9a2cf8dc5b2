package to.telnetor.android.ui.videostream

/**
 * The send button of the stream chat input: enabled when there is text to send, disabled when
 * the text is blank, and sending while a message is on its way.
 */
sealed class ChatInputSendStatus : VideoStreamUiStateMarker {
    object Enabled : ChatInputSendStatus()

    object Disabled : ChatInputSendStatus()

    object Sending : ChatInputSendStatus()
}
