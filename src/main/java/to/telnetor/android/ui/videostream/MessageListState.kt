package to.telnetor.android.ui.videostream

/**
 * Состояние с сообщениями из чата трансляции.
 */
class MessageListState(
    val messages: List<Any>,
) : StreamEvent
