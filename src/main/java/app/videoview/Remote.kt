/*
 * A prepared video that plays from a remote video source.
 */
package app.videoview

import one.video.player.model.VideoSource

public data class Remote(
    val videoSource: VideoSource,
) : PreparedVideo {}
