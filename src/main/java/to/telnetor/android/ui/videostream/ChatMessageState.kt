package to.telnetor.android.ui.videostream

import to.telnetor.android.data.network.models.VideoStreamChatMessageResponse

/**
 * Состояние с сообщением из чата трансляции.
 */
class ChatMessageState(
    val message: VideoStreamChatMessageResponse,
    val ownMessage: Boolean,
) : StreamEvent
