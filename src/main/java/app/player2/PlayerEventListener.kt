/*
 * Translates media3 player callbacks into the app's own playback states and event sink calls. An
 * error becomes a MediaException with its category, code name and source set. The player then
 * moves to ERROR before the sink is told. State, play-when-ready and discontinuity callbacks map
 * onto PlaybackState2 values and sink events, while cues and track changes reach the render
 * listeners and the sink. isPlayingFlag links two callbacks: buffering writes it and ready reads
 * it.
 */
package app.player2

import app.codec.BehindLiveWindow
import app.codec.Unexpected
import app.contract.HttpDataException
import app.errors.MediaException
import androidx.media3.exoplayer.ExoPlaybackException
import app.format.FormatHelpers
import app.ui.helpers.AppHelpers
import app.player.errors.DiscontinuityReasons
import app.player.errors.ErrorCategories
import app.player.errors.ErrorSources
import app.player.errors.FormatSupportCodes
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Player.PositionInfo
import androidx.media3.common.Timeline
import player.ErrorCategory
import app.player.errors.ErrorCodeMatcher
import app.player.errors.ErrorSource
import app.util.ImageUtils
import java.io.IOException
import player.DiscontinuityReason
import player.FormatSupport
import player.PlaybackState2
import rendererrors.ExoRendererException
import sourceerrors.ExoSourceException

class PlayerEventListener(val player: ExoVideoPlayer) : Player.Listener {

    override fun onRenderedFirstFrame() {
        player.eventSink.onRenderedFirstFrame(player)
        if (player.videoSurface == null) {
            player.eventSink.onFirstFrameWithoutSurface(player)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val mediaException = MediaException(error.message, error.cause)
        // Error codes absent from ErrorCategories fall back to NO_ERROR. Only an
        // ExoPlaybackException also gets a source assigned.
        mediaException.details = ErrorCategories.categories[error.errorCode] ?: ErrorCategory.NO_ERROR
        mediaException.errorCodeName = error.errorCodeName

        if (error is ExoPlaybackException) {
            // The raw type maps to a source. Each branch then checks through ImageUtils.checkState
            // that the raw type agrees with that source: 0 for source, 1 for renderer and 2 for
            // unexpected.
            val source = ErrorSources.sources[error.type] ?: ErrorSource.UNKNOWN
            mediaException.source = source
            when (source) {
                ErrorSource.SOURCE -> {
                    ImageUtils.checkState(error.type == 0)
                    // Expects the cause to be an IOException. When it wraps an HTTP failure, the
                    // response body is read as UTF-8 text and compared with each ErrorCodeMatcher
                    // code.
                    val err = ExoSourceException(error.cause as IOException)
                    err.cause
                    val msg: String? = (err.cause as? HttpDataException)?.body?.toString(Charsets.UTF_8)
                    val matcher = if (msg != null) ErrorCodeMatcher.entries.firstOrNull { msg == it.code.toString() } else null
                    err.cause
                    err.cause
                    err.cause
                }
                ErrorSource.RENDERER -> {
                    val frmt = error.rendererFormat
                    ImageUtils.checkState(error.type == 1)
                    val err = ExoRendererException(error.cause as Exception)
                    val fmtSupport = FormatSupport.FORMAT_HANDLED
                    val rendererName = error.rendererName
                    // The renderer name picks the format converter applied to the renderer's
                    // format, when there is one.
                    if (error.type == 1 && rendererName != null) {
                        when (rendererName) {
                            "MediaCodecVideoRenderer" -> frmt?.let { FormatHelpers.toVideoInfo(it) }
                            "MediaCodecAudioRenderer" -> frmt?.let { FormatHelpers.toAudioInfo(it) }
                            "TextRenderer" -> frmt?.let { FormatHelpers.toTextInfo(it) }
                        }
                    }
                    val fs = FormatSupportCodes.codes[error.formatSupport]
                    val isBehindLive = err.cause is BehindLiveWindow
                    err.cause
                    val isUnexpected = err.cause is Unexpected
                    // At most one codec description is built, and BehindLiveWindow is checked
                    // before Unexpected.
                    when {
                        isBehindLive -> {
                            (err.cause as? BehindLiveWindow)?.let { ExoRendererException.describeCodec(it.codecInfo) }
                        }
                        isUnexpected -> {
                            (err.cause as? Unexpected)?.let { ExoRendererException.describeCodec(it.codecInfo) }
                        }
                    }
                }
                ErrorSource.UNEXPECTED -> {
                    ImageUtils.checkState(error.type == 2)
                    val e = error.cause as RuntimeException
                }
                ErrorSource.REMOTE, ErrorSource.UNKNOWN -> {}
            }
        }
        ExoVideoPlayer.logDebug("onPlayerError() - error= $mediaException")
        // The state is set to ERROR before the sink's onError, so a listener that reads the state
        // sees ERROR.
        player.setPlaybackState(PlaybackState2.ERROR, mediaException)
        player.eventSink.onError(mediaException, player.seekPositionFromInfo2(), player)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The codes follow the media3 Player states: 1 idle, 2 buffering, 3 ready and 4 ended.
        when (playbackState) {
            2 -> {
                ExoVideoPlayer.logDebug("onPlaybackStateChanged() - BUFFERING")
                player.setPlaybackState(PlaybackState2.BUFFERING, null)
                // Records whether the player is playing while it buffers; READY compares against
                // this to decide whether a playing or pause change happened.
                player.isPlayingFlag = player.exoPlayer.isPlaying
                player.eventSink.onBuffering(player)
            }
            3 -> {
                ExoVideoPlayer.logDebug("onPlaybackStateChanged() - READY")
                val playing = player.exoPlayer.isPlaying
                if (playing) {
                    player.setPlaybackState(PlaybackState2.PLAYING, null)
                } else {
                    player.setPlaybackState(PlaybackState2.PAUSED, null)
                }
                player.eventSink.onReady(player)
                // For example, a flag of true from buffering with the player now paused gives
                // onPauseChanged, while true before and true now gives no extra call.
                if (playing != player.isPlayingFlag) {
                    if (playing) {
                        player.eventSink.onPlayingChanged(player)
                    } else {
                        player.eventSink.onPauseChanged(player)
                    }
                }
                // Cues are pushed again on READY so that render listeners show the current cue
                // set.
                val items = AppHelpers.toCueItems(player.exoPlayer.currentCues)
                for (listener in player.renderListeners) {
                    listener.action.setRenderItems(items)
                }
            }
            4 -> {
                ExoVideoPlayer.logDebug("onPlaybackStateChanged() - ENDED")
                player.setPlaybackState(PlaybackState2.ENDED, null)
                player.eventSink.onEnded(player)
            }
            1 -> {
                ExoVideoPlayer.logDebug("onPlaybackStateChanged() - IDLE")
                // An IDLE that follows an error keeps the ERROR state, so the failure is not
                // overwritten, but onIdle still fires.
                if (player.state != PlaybackState2.ERROR) {
                    player.setPlaybackState(PlaybackState2.IDLE, null)
                }
                player.eventSink.onIdle(player)
            }
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: PositionInfo,
        newPosition: PositionInfo,
        reason: Int,
    ) {
        // Unmapped reasons become UNKNOWN. Both positions go through the same conversion before
        // they reach the sink.
        val r = DiscontinuityReasons.reasons[reason] ?: DiscontinuityReason.UNKNOWN
        val j = ExoVideoPlayer.seekPositionFromInfo(player, oldPosition)
        val k = ExoVideoPlayer.seekPositionFromInfo(player, newPosition)
        player.eventSink.onDiscontinuity(player, r, j, k)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        val j = player.eventSink
        j.onPlayWhenReadyChanged(player, playWhenReady)
        // Only in state 3, ready, does play-when-ready become PLAYING or PAUSED with a matching
        // playing or pause callback; in any other state the sink hears only the flag.
        if (player.exoPlayer.playbackState == 3) {
            if (playWhenReady) {
                player.setPlaybackState(PlaybackState2.PLAYING, null)
            } else {
                player.setPlaybackState(PlaybackState2.PAUSED, null)
            }
            val k = player.eventSink
            if (playWhenReady) {
                k.onPlayingChanged(player)
            } else {
                k.onPauseChanged(player)
            }
        }
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        player.eventSink.onShuffleChanged(player, shuffleModeEnabled)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Only reasons 1, 2 and 3 report a track change; any other reason returns early.
        if (reason != 1 && reason != 2 && reason != 3) {
            return
        }
        val sink = player.eventSink
        val index = player.exoPlayer.currentMediaItemIndex
        // For example, with three sources, index 2 is reported as it is and index 3 is reported as
        // -1.
        val sourceList = player.sourceList
        // -1 when there is no source list or the index lies outside it
        sink.onTracksChanged(player, if (sourceList == null || index >= sourceList.sources.size) -1 else index)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Acts only when the reason differs from the stored one. Reason 1 also seeks to the live
        // edge of the new timeline.
        if (player.discontinuityReason != reason) {
            player.discontinuityReason = reason
            if (reason == 1) {
                player.seekToLiveEdge2(timeline)
            }
        }
        player.seekPositionFromInfo2()
    }
}
