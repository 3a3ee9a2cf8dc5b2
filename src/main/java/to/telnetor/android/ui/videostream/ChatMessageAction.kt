package to.telnetor.android.ui.videostream

/**
 * Carries a message together with the action applied to it.
 */
data class ChatMessageAction(
    val msg: Message2,
    val action: MessageAction
) : VideoStreamAction
