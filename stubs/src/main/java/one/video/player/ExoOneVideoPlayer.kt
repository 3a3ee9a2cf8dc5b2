// Stand-in for the video player SDK's player (that SDK is not served): plays a VideoSource through
// media3 ExoPlayer and reports the events of OneVideoPlayer.Listener that ExoPlayer can tell.
package one.video.player

import android.content.Context
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import app.text.TextParcel
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.ForwardingAudioSink
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import one.video.player.model.VideoContentType
import one.video.player.model.VideoSource

class ExoOneVideoPlayer(context: Context) : OneVideoPlayer {
    /**
     * A paused player still renders ahead into its audio sink: a device's audio track fills up and stops that, but
     * Robolectric's takes every byte and counts it played while the position stands still. With the default 50 s
     * maximum, loading (in 1 MiB steps, 65.5 s of a long WAV) stopped once that much lay ahead of the position, the
     * renderer used up what was loaded, and the player stayed buffering for good. So the sink takes no more than a
     * device's track would hold, and loading halts only at the load control's byte target, never at a buffered duration.
     */
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context, object : DefaultRenderersFactory(context) {
        override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean) =
            super.buildAudioSink(context, enableFloatOutput, enableAudioTrackPlaybackParams)?.let { BoundedAudioSink(it) }
    })
        .setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
                    Int.MAX_VALUE,
                    DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                    DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
                )
                .build(),
        )
        .build()
    private val listeners = CopyOnWriteArrayList<OneVideoPlayer.Listener>()
    private val subtitleListeners = CopyOnWriteArrayList<OneVideoPlayer.SubtitleRenderListener>()

    override var source: VideoSource? = null
        private set
    private var contentType = VideoContentType.MP4
    private var loadStartedAt = 0L
    /** True until the loaded source is first ready. */
    private var awaitingPrepared = false
    /** True until playback starts for the first time after a load. */
    private var awaitingFirstStart = false

    init {
        exoPlayer.addListener(object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                // Each cue's text as a subtitle item (cues without text, e.g. bitmaps, give "").
                val items = ArrayList(cueGroup.cues.map { TextParcel(it.text?.toString() ?: "") })
                subtitleListeners.forEach { it.onSubtitleRenderItems(items) }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    if (awaitingFirstStart) {
                        awaitingFirstStart = false
                        listeners.forEach { it.onReady(this@ExoOneVideoPlayer) }
                    } else {
                        listeners.forEach { it.onResumed(this@ExoOneVideoPlayer) }
                    }
                } else if (!exoPlayer.playWhenReady && exoPlayer.playbackState != Player.STATE_ENDED) {
                    listeners.forEach { it.onPaused(this@ExoOneVideoPlayer) }
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY && awaitingPrepared) {
                    awaitingPrepared = false
                    val uri = source?.preferredUri()?.first
                    if (uri != null) {
                        listeners.forEach { it.onPrepared(this@ExoOneVideoPlayer, uri, position, duration) }
                    }
                }
                if (playbackState == Player.STATE_ENDED) {
                    listeners.forEach { it.onEnded(this@ExoOneVideoPlayer) }
                }
            }

            override fun onRenderedFirstFrame() {
                val loadTime = SystemClock.elapsedRealtime() - loadStartedAt
                listeners.forEach { it.onFirstFrame(this@ExoOneVideoPlayer, loadTime, contentType) }
            }

            override fun onPlayerError(error: PlaybackException) {
                val exception = OneVideoPlaybackException(error.message, error)
                listeners.forEach { it.onError(exception, source, this@ExoOneVideoPlayer) }
            }
        })
        exoPlayer.addAnalyticsListener(object : AnalyticsListener {
            override fun onLoadError(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                error: IOException,
                wasCanceled: Boolean,
            ) {
                listeners.forEach { it.onLoadError(this@ExoOneVideoPlayer, loadEventInfo.uri, error) }
            }

            override fun onBandwidthEstimate(
                eventTime: AnalyticsListener.EventTime,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long,
            ) {
                listeners.forEach {
                    it.onBandwidthSample(this@ExoOneVideoPlayer, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)
                }
            }
        })
    }

    override val isPlaying: Boolean
        get() = exoPlayer.isPlaying

    override val isEnded: Boolean
        get() = exoPlayer.playbackState == Player.STATE_ENDED

    override var volume: Float
        get() = exoPlayer.volume
        set(value) {
            exoPlayer.volume = value
        }

    override val position: Long
        get() = exoPlayer.currentPosition

    override val duration: Long
        get() = exoPlayer.duration.let { if (it == C.TIME_UNSET) 0L else it }

    /** A source with no url leaves the player with nothing loaded. */
    override fun load(source: VideoSource, positionMs: Long, playWhenReady: Boolean) {
        val (uri, type) = source.preferredUri() ?: return
        this.source = source
        contentType = type
        val mimeType = when (type) {
            VideoContentType.HLS -> MimeTypes.APPLICATION_M3U8
            VideoContentType.DASH -> MimeTypes.APPLICATION_MPD
            VideoContentType.MP4 -> null
        }
        loadStartedAt = SystemClock.elapsedRealtime()
        awaitingFirstStart = true
        awaitingPrepared = true
        exoPlayer.setMediaItem(MediaItem.Builder().setUri(uri).setMimeType(mimeType).build(), positionMs)
        exoPlayer.playWhenReady = playWhenReady
        exoPlayer.prepare()
    }

    override fun play() {
        if (exoPlayer.playbackState == Player.STATE_IDLE) exoPlayer.prepare()
        exoPlayer.play()
    }

    override fun pause() {
        exoPlayer.pause()
    }

    override fun seekTo(positionMs: Long) {
        exoPlayer.seekTo(positionMs)
    }

    override fun stop() {
        exoPlayer.stop()
        listeners.forEach { it.onStopped(this) }
    }

    override fun release() {
        exoPlayer.release()
        listeners.forEach { it.onReleased(this) }
    }

    override fun addListener(listener: OneVideoPlayer.Listener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: OneVideoPlayer.Listener) {
        listeners.remove(listener)
    }

    override fun addSubtitleRenderListener(listener: OneVideoPlayer.SubtitleRenderListener) {
        subtitleListeners.addIfAbsent(listener)
    }

    override fun removeSubtitleRenderListener(listener: OneVideoPlayer.SubtitleRenderListener) {
        subtitleListeners.remove(listener)
    }
}

/** Refuses audio that lies more than [MAX_AHEAD_US] past the sink's position, as a device's full audio track does. */
private class BoundedAudioSink(sink: AudioSink) : ForwardingAudioSink(sink) {
    override fun handleBuffer(buffer: ByteBuffer, presentationTimeUs: Long, encodedAccessUnitCount: Int): Boolean {
        val positionUs = getCurrentPositionUs(false)
        if (positionUs != AudioSink.CURRENT_POSITION_NOT_SET && presentationTimeUs - positionUs > MAX_AHEAD_US) return false
        return super.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount)
    }

    private companion object {
        /** About what a device's audio track holds. */
        const val MAX_AHEAD_US = 1_000_000L
    }
}
