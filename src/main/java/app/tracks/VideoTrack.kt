package app.tracks

import formats.VideoInfo
import app.videostream.ui.CompositeHolder

/**
 * exoTrack holds a single index, so selecting it pins one rendition.
 */
class VideoTrack(
    val exoTrack: CompositeHolder,
    id: String,
    format: VideoInfo,
    enabled: Boolean,
) : app.media2.VideoTrack(id, format, enabled)
