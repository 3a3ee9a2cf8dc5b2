/*
 * Immutable VideoViewState for a video that can be shown, carrying its post unit, video stream and
 * optional teaser.
 */
package app.videoview

import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videostream.VideoStreamTeaser

/**
 * Marks current video as available.
 */
data class AvailableVideoState(
    val postUnit: PostUnit,
    val videoContext: VideoStream,
    val teaser: VideoStreamTeaser?,
) : VideoViewState {

    /**
     * Replaces the data-class default so logs label this state as "Available".
     */
    override fun toString(): String =
        "Available(postUnit=$postUnit, videoContext=$videoContext, teaser=$teaser)"
}
