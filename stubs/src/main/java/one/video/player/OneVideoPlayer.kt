// Stand-in for the core player interface of the video player SDK the code was written against (that
// SDK is not served). It holds only what the program's files call; ExoOneVideoPlayer plays through
// media3 ExoPlayer.
package one.video.player

import android.net.Uri
import java.io.IOException
import one.video.player.model.VideoContentType
import one.video.player.model.VideoSource
import app.text.TextParcel

interface OneVideoPlayer {
    /** The source last handed to [load]; null while nothing is loaded. */
    val source: VideoSource?
    val isPlaying: Boolean
    val isEnded: Boolean
    var volume: Float
    /** Playback position in ms. */
    val position: Long
    /** Duration in ms; 0 while unknown. */
    val duration: Long

    fun load(source: VideoSource, positionMs: Long, playWhenReady: Boolean)
    fun play()
    fun pause()
    fun seekTo(positionMs: Long)
    fun stop()
    fun release()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    /** Subtitle cues of the playing source go to these listeners, as they change. */
    fun addSubtitleRenderListener(listener: SubtitleRenderListener)
    fun removeSubtitleRenderListener(listener: SubtitleRenderListener)

    /** Receives the subtitle items to show now (empty: none). The item type is the app's subtitle item. */
    interface SubtitleRenderListener {
        fun onSubtitleRenderItems(list: ArrayList<TextParcel>)
    }

    /** Player events; every callback has an empty default body. */
    interface Listener {
        /** The loaded [uri] is ready to play at [positionMs] of [durationMs]. */
        fun onPrepared(player: OneVideoPlayer, uri: Uri, positionMs: Long, durationMs: Long) {}
        /** Playback started for the first time after a load. */
        fun onReady(player: OneVideoPlayer) {}
        /** Playback started again after a pause. */
        fun onResumed(player: OneVideoPlayer) {}
        fun onPaused(player: OneVideoPlayer) {}
        fun onEnded(player: OneVideoPlayer) {}
        /** [OneVideoPlayer.stop] was called. */
        fun onStopped(player: OneVideoPlayer) {}
        /** [OneVideoPlayer.release] was called. */
        fun onReleased(player: OneVideoPlayer) {}
        /** The first frame was shown, [loadTimeMs] after the load began. */
        fun onFirstFrame(player: OneVideoPlayer, loadTimeMs: Long, contentType: VideoContentType) {}
        /** A media request for [uri] failed. */
        fun onLoadError(player: OneVideoPlayer, uri: Uri, error: IOException) {}
        /** A bandwidth sample: [elapsedMs] spent loading [bytes], giving [bitrateEstimate] bit/s. */
        fun onBandwidthSample(player: OneVideoPlayer, elapsedMs: Int, bytes: Long, bitrateEstimate: Long) {}
        fun onError(error: OneVideoPlaybackException, source: VideoSource?, player: OneVideoPlayer) {}
    }
}
