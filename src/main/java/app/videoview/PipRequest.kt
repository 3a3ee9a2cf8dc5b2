/*
 * Pairs a video id with the handler passed as onInAppPipDismissed.
 */
package app.videoview

import to.telnetor.android.ui.videostream.VideoStreamOrientationProvider

class PipRequest(
    val vid: String,
    val onInAppPipDismissed: VideoStreamOrientationProvider,
)
