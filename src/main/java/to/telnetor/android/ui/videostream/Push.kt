package to.telnetor.android.ui.videostream

/**
 * A refresh request that names the stream only by its server id (e.g. a push about it).
 */
data class Push(val streamServerId: String) : RefreshRequest
