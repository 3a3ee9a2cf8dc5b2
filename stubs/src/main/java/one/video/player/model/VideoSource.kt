// Stand-in for the video player SDK's video source (that SDK is not served): the urls one video is
// offered at. [preferredUri] picks what the stand-in player loads.
package one.video.player.model

import android.net.Uri

class VideoSource {
    var title: String = ""
    var mp4Url240: String? = null
    var mp4Url360: String? = null
    var mp4Url480: String? = null
    var mp4Url720: String? = null
    var mp4Url1080: String? = null
    var mp4Url1440: String? = null
    var mp4Url2160: String? = null
    var hlsUrl: String? = null
    var hlsLiveUrl: String? = null
    var dashUrl: String? = null
    var isLive: Boolean = false

    /** Adaptive streams first (live HLS for a live video), then the largest progressive file. */
    fun preferredUri(): Pair<Uri, VideoContentType>? {
        val adaptive = when {
            isLive && !hlsLiveUrl.isNullOrEmpty() -> hlsLiveUrl to VideoContentType.HLS
            !dashUrl.isNullOrEmpty() -> dashUrl to VideoContentType.DASH
            !hlsUrl.isNullOrEmpty() -> hlsUrl to VideoContentType.HLS
            else -> null
        }
        if (adaptive != null) return Uri.parse(adaptive.first) to adaptive.second
        val mp4 = listOf(mp4Url2160, mp4Url1440, mp4Url1080, mp4Url720, mp4Url480, mp4Url360, mp4Url240)
            .firstOrNull { !it.isNullOrEmpty() } ?: return null
        return Uri.parse(mp4) to VideoContentType.MP4
    }
}
