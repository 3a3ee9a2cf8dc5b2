/*
 * Base listener for the YouTube player that answers each listed callback with an empty body
 * returning Unit. A subclass overrides only the events it needs and inherits no-ops for the rest.
 */
package youtube.listeners

import player2.PlaybackRate
import player2.PlayerError
import player2.PlayerState
import player2.VideoQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

abstract class AbstractYouTubePlayerListener : PlayerListener {

    /**
     * Readiness is ignored by default, so a subclass that must act once the player is ready has to
     * override this.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) = Unit

    /**
     * API change, loaded fraction and duration default to no-ops like the other callbacks, so
     * subclasses may react to them.
     */
    override fun onApiChange(youTubePlayer: YouTubePlayer) = Unit
    
    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) = Unit

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) = Unit

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) = Unit

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) = Unit

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, fraction: Float) = Unit

    override fun onAvailableQualityLevels(youTubePlayer: YouTubePlayer, levels: ArrayList<VideoQuality>) = Unit

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) = Unit

    /**
     * State changes are dropped by default; playback state is reported to a subclass only if it
     * overrides this.
     */
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) = Unit

    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: VideoQuality) = Unit
}
