package to.telnetor.android.ui.videostream

/**
 * Why the stream screen should reload its stream: a stream-start message on the blog's channel
 * ([WsStartMessage]), a change of the stream with a given server id ([Push]), or [RefreshCurrent].
 */
sealed interface RefreshRequest

/** Reload the stream the screen is bound to. */
object RefreshCurrent : RefreshRequest
