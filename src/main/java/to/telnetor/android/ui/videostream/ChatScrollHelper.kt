package to.telnetor.android.ui.videostream

/** Scrolls the stream chat of [viewModel] (created lazily by it; the chat list reads it). */
class ChatScrollHelper(val viewModel: VideoStreamViewModel)
