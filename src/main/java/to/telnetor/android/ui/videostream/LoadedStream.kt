package to.telnetor.android.ui.videostream

import app.cache.entities.Level
import app.video.FeedVideoStreamCompositeEntity
import to.telnetor.android.data.db.entities.VideoStreamEntity

/**
 * A stream with a server id, as stored: its blog (with owner and avatar), the stream row and the
 * subscription level it needs.
 */
data class LoadedStream(
    val streamServerId: String,
    val blog: FeedVideoStreamCompositeEntity,
    val stream: VideoStreamEntity,
    val level: Level,
)
