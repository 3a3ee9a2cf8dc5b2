package to.telnetor.android.ui.videostream

/** The chat input of [viewModel]'s stream chat (created lazily by it). */
class ChatInputHelper(val viewModel: VideoStreamViewModel)
