package app.okvideo

import one.video.player.model.VideoSource
import to.telnetor.android.data.db.entities.PostUnit

/**
 * Video sources of the video player SDK built from a post unit's urls.
 */
object OkVideoSources {
    /**
     * The unit's progressive files by quality, its HLS/DASH manifests and live HLS url; null when
     * the unit offers none of them.
     */
    fun fromUnit(unit: PostUnit): VideoSource? {
        val source = VideoSource().apply {
            title = unit.title ?: ""
            mp4Url240 = unit.mpeg240Url
            mp4Url360 = unit.mpeg360Url
            mp4Url480 = unit.mpeg480Url
            mp4Url720 = unit.mpeg720Url
            mp4Url1080 = unit.mpeg1080Url
            mp4Url1440 = unit.mpeg1440Url
            mp4Url2160 = unit.mpeg2160Url
            hlsUrl = unit.hlsUrl
            hlsLiveUrl = unit.hlsLivePlaybackUrl
            dashUrl = unit.dashUrl
            isLive = unit.live
        }
        return if (source.preferredUri() != null) source else null
    }
}
