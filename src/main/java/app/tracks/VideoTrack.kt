/*
 * Adds to the base video track the Media3 override that selects this rendition.
 */
package app.tracks

import androidx.media3.common.TrackSelectionOverride
import one.video.player.model.VideoFormat

class VideoTrack(
    val exoTrack: TrackSelectionOverride,
    id: String,
    format: VideoFormat,
    enabled: Boolean,
) : app.media2.VideoTrack(id, format, enabled)
