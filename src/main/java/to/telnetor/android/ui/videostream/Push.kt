package to.telnetor.android.ui.videostream

/**
 * State that identifies the stream only by its server id.
 */
data class Push(val streamServerId: String) : VideoStreamState
