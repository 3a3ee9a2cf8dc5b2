/*
 * Adapts a playlist of sources to the BasePlayer interface by driving a playback engine that the
 * constructor assembles with a builder, together with track selection, a shared bandwidth meter,
 * renderers, load control and listeners, all on one shared background looper. Playback begins
 * through onPlaylistChanged, then start, then startPlaylist, which joins the queue's sources into
 * one media source and hands it to the engine with a window index and start position. Live sources
 * report position and duration as negated shifts from their playback info. Seeking inside a live
 * source replaces it in the queue with a shifted copy and restarts, rather than seeking the
 * engine. Track choices edit the track selector's parameters through trackManager, except that
 * PlaylistSourceList sources change video size by swapping in a new source.
 */
package app.player2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import I2.c0_2
import I2.n0_2
import I2.o0_2
import I2.t0_2
import L2.F_2
import L2.e_2
import R2.I_2
import R2.d_2
import R2.i_2
import R2.k_2
import R2.m_2
import R2.p_2
import R2.q_2
import R2.u0_2
import app.audio.PlayerAudioProcessor
import app.background.InitTask
import media.bandwidth.BandwidthMeterProvider
import app.bandwidth.SharedBandwidthMeter
import app.compat.ActionHolder
import app.common.SourceAppender
import app.common.SubtitleConverter
import app.config.SegmentCount
import codec.DecodersConfig
import app.lambda.ConverterLambda
import app.lambda.PlayerTask
import app.lambda.SwitchLambda
import app.media.VideoFormat
import app.media.codec.PriorityCodecSelector
import player.BasePlayer
import player.VideoSurfaceOutput
import app.player.ChangeReason
import app.player.UserAgentCache
import app.player.Window
import app.media2.VideoTrack
import app.player.monitor.PlaybackMonitor
import app.playlist.LiveVideoSource
import app.media.stream.ManifestSourceBase
import app.playlist.Playlist
import app.playlist.PlaylistSource
import app.playlist.PlaylistSourceList
import app.playlist.WrappedSource
import app.priority.PlayerPriority
import app.renderers.PlayerRenderersFactory
import app.tracks.AudioTrack
import app.tracks.TextTrack
import app.tracks.TrackSelectionController
import app.tracks.config.TrackSelectionConfig
import app.tracks.config.VideoTrackSelector
import app.tracks.selection.ConfigurableTrackSelectionFactory
import app.tracks.selection.TrackChangeNotifier
import d3.t_2
import java.util.Collections
import java.util.Objects

/**
 * The constructor builds and wires the engine synchronously, so every collaborator exists before
 * any BasePlayer method runs.
 */
class ExoVideoPlayer(
        context: Context,
        maxSegmentsToLoad: SegmentCount,
        trackSelectionConfig: TrackSelectionConfig,
        decodersConfig: DecodersConfig) : BasePlayer(), VideoSurfaceOutput {
    /**
     * Records the value last passed to startPlaylist; isPlayWhenReady reads the engine instead of
     * this field.
     */
    var playWhenReady = false
    /**
     * Set only while at least one subtitles listener is registered: created on the first add and
     * cleared when the count drops to zero.
     */
    var subtitleListener: CueRenderListener? = null
    val context: Context
    val maxSegmentsToLoad: SegmentCount
    val userAgent: String
    val emptyItems: List<Any>
    val trackManager: TrackSelectionController
    val trackListener: TransferEventForwarder
    val bandwidthMeter: SharedBandwidthMeter
    var pendingWindowIndex: Int
    val playerEventListener: PlayerEventListener
    val analyticsListener: AnalyticsEventForwarder
    val exoPlayer: I_2
    val subtitleConverter: SubtitleConverter
    val playbackMonitor: PlaybackMonitor
    val stateListener: PlayerStateListener

    init {
        this.context = context
        this.maxSegmentsToLoad = maxSegmentsToLoad
        logDebug("constructor - this= $this")
        // An inverted quality range is only logged; construction carries on with the same config.
        if (trackSelectionConfig.minVideoQuality.compareTo(trackSelectionConfig.maxVideoQuality) > 0) {
            Log.e("OneVideoExoPlayer", "trackSelectionConfig is invalid!!!")
        }
        // The user agent is built once and cached in UserAgentCache, so later instances skip the
        // package lookup.
        var userAgent = UserAgentCache.userAgent
        if (userAgent == null) {
            val packageName = context.packageName
            var versionName: String? = null
            // When package info cannot be found, versionName stays null and becomes "?" below.
            try {
                versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                // The version stays unknown
            }
            val version = versionName ?: "?"
            // For example, a device whose release string is 14 gives " (Linux;Android 14)".
            val platform = " (Linux;Android " + Build.VERSION.RELEASE + ")"
            val packagePart = " App:PackageName/$packageName"
            userAgent = "OneExoPlayer/2.6.7" + platform + packagePart + " App:Version/" + version + " AndroidXMedia3/1.8.0"
            UserAgentCache.userAgent = userAgent
        }
        this.userAgent = userAgent
        // The three PlayerProvider instances differ only by their index: 0 and 1 go to the track
        // selection factory here, and 2 goes to the codec selector below.
        val primaryProvider = PlayerProvider(this, 0)
        val secondaryProvider = PlayerProvider(this, 1)
        val trackSelectionFactory = ConfigurableTrackSelectionFactory(trackSelectionConfig, primaryProvider, secondaryProvider)
        val trackSelector = VideoTrackSelector(context, trackSelectionFactory, decodersConfig)
        // Built from two zero values and applied to the engine further down, once the engine
        // exists.
        val seekParameters = u0_2(0L, 0L)
        emptyItems = emptyList()
        val controller = TrackSelectionController(context, trackSelector, trackSelectionMode)
        controller.dependencies = TrackChangeNotifier(this, eventDispatcher)
        trackManager = controller
        // The meter from getInstance is shared, so each player adds its own forwarder to the
        // meter's listener list.
        trackListener = TransferEventForwarder(this, playerListeners)
        val audioProcessor = PlayerAudioProcessor(0)
        val meter = BandwidthMeterProvider.getInstance(context)
        meter.listeners.add(trackListener)
        bandwidthMeter = meter
        val minUpdateInterval = F_2.P(20L)
        val maxLiveOffsetError = F_2.P(500L)
        val liveSpeedControl = i_2(minUpdateInterval, maxLiveOffsetError)
        pendingWindowIndex = -1
        playerEventListener = PlayerEventListener(this)
        analyticsListener = AnalyticsEventForwarder(this)
        val lessPriorityCodecsProvider = PlayerProvider(this, 2)
        val audioProcessors = ArrayList<PlayerAudioProcessor>()
        audioProcessors.add(audioProcessor)
        val renderersFactory: m_2 = PlayerRenderersFactory(context, audioProcessors)
        renderersFactory.c = true
        renderersFactory.d = PriorityCodecSelector(lessPriorityCodecsProvider)
        val renderersSupplier = p_2(3, renderersFactory)
        val mediaSourceFactory = d_2(context, 1)
        val builder = q_2(context, renderersSupplier, mediaSourceFactory)
        // Each builder assignment is paired with a call on !builder.z; all of these pairs have to
        // run before builder.a(), which produces the player.
        e_2.g(!builder.z)
        builder.e = p_2(2, trackSelector)
        e_2.g(!builder.z)
        builder.u = liveSpeedControl
        e_2.g(!builder.z)
        builder.g = p_2(1, bandwidthMeter)
        // Every instance passes the one lazily created playback looper, and the condition on the
        // next line also requires that it is not the main looper.
        val looper = playbackLooper.value as Looper
        e_2.g(!builder.z && looper != Looper.getMainLooper())
        builder.y = V6.m_2(looper)
        e_2.g(!builder.z)
        builder.w = 2000L
        e_2.g(!builder.z)
        builder.x = false
        // Each call pairs a named value with a bound and that bound's name: 2500 and 5000 against
        // 0, 50000 against 2500 and against 5000, and 50000 against 50000.
        k_2.a("bufferForPlaybackMs", 2500, 0, "0")
        k_2.a("bufferForPlaybackAfterRebufferMs", 5000, 0, "0")
        k_2.a("minBufferMs", 50000, 2500, "bufferForPlaybackMs")
        k_2.a("minBufferMs", 50000, 5000, "bufferForPlaybackAfterRebufferMs")
        k_2.a("maxBufferMs", 50000, 50000, "minBufferMs")
        val allocator = h3.e_2()
        // Uses the same 2500 and 5000 values that appear in the calls above.
        val loadControl = k_2(allocator, 2500, 5000)
        e_2.g(!builder.z)
        builder.f = p_2(0, loadControl)
        val player = builder.a()
        val analyticsCollector = player.M
        val listeners = player.v
        // u3() is called before each block that reads or writes the player's fields directly, both
        // here and in startPlaylist.
        player.u3()
        // Only a differing value is stored and sent on, so an equal value sends no message.
        if (player.h0 != seekParameters) {
            player.h0 = seekParameters
            player.m.h.a(5, seekParameters).b()
        }
        // The event listener and trackManager are registered both on the player's listener set and
        // on the analytics collector's set, so trackManager receives both event streams.
        listeners.a(playerEventListener)
        analyticsCollector.f.a(analyticsListener)
        listeners.a(trackManager)
        analyticsCollector.f.a(trackManager)
        // Swaps the priority task manager only when it differs from the current one. The old
        // manager gets F(priority) only if C0 marks it as in use, and the new one is used only
        // when it is non-null and player.u() is true. C0 records which of those cases happened.
        val priorityTaskManager = PlayerPriority.taskManager
        val priority = player.A0
        player.u3()
        if (!Objects.equals(player.B0, priorityTaskManager)) {
            if (player.C0) {
                player.B0.F(priority)
            }
            if (priorityTaskManager != null && player.u()) {
                priorityTaskManager.a(priority)
                player.C0 = true
            } else {
                player.C0 = false
            }
            player.B0 = priorityTaskManager
        }
        // When a callback exists, it is attached with a task and a Handler built from player.N.
        val callback = playerCallback
        if (callback != null) {
            val task = PlayerTask(player, 7, this)
            callback.attach(this, task, Handler(player.N))
        }
        exoPlayer = player
        // The converter lambda is bound to this player and stored in the holder that is exposed as
        // subtitleConverter.
        val converter = ConverterLambda(26, this)
        val holder = SubtitleConverter()
        holder.converter = converter
        subtitleConverter = holder
        // Both receive this only after exoPlayer has been assigned.
        playbackMonitor = PlaybackMonitor(this)
        stateListener = PlayerStateListener(this)
    }

    /**
     * Matches by id in the current textTracks list, so a TextTrack from an earlier list still
     * works as long as its id is present. If nothing matches, the method returns false and leaves
     * the parameters unchanged. On a match, it copies the selector's current parameters, applies
     * the track's override, calls p(false) and sets the result back.
     */
    override fun selectTextTrack(textTrack: TextTrack): Boolean {
        val message = "selectTextTrack() - textTrack= $textTrack"
        Exception()
        logDebug(message)
        val trackManager = this.trackManager
        val track = trackManager.textTracks.firstOrNull { it.id == textTrack.id }
        if (track != null) {
            val selector = trackManager.trackSelector
            val builder = g3.h_2(selector.e())
            TrackSelectionController.setTrackOverride(builder, track.selectionOverride)
            builder.p(false)
            selector.b(g3.i_2(builder))
            return true
        }
        return false
    }

    override fun getSelectedAudioTrack(): AudioTrack? = trackManager.selectedAudioTrack

    /**
     * Acts only when trackManager.isAuto is true: it clears manualVideoTrack and applies m(2) to a
     * copy of the current parameters. Otherwise it does nothing.
     */
    override fun enableAutoVideoTrack() {
        Exception()
        logDebug("setAutoVideoTrackSelection()")
        val trackManager = this.trackManager
        if (trackManager.isAuto) {
            trackManager.manualVideoTrack = null
            val selector = trackManager.trackSelector
            val builder = g3.h_2(selector.e())
            builder.m(2)
            selector.b(g3.i_2(builder))
        }
    }

    /**
     * A live source returns its negated currentShift, so a shift of 30000 gives -30000 and 0 means
     * no shift, which isLiveEdge depends on. A live source without playback info, or a non-live
     * source whose duration is unset, returns 0.
     */
    override fun getCurrentPosition(): Long {
            val source = playlistSource
            if (source is LiveVideoSource) {
                playlistSource
                val info = source.currentPlaybackInfo
                if (info != null) {
                    return -info.currentShift
                }
            } else {
                val player = exoPlayer
                // -9223372036854775807L is C.TIME_UNSET
                if (player.duration != -9223372036854775807L) {
                    return player.F()
                }
            }
            return 0L
        }

    override fun hasVideoSource(): Boolean {
            return playlistSource != null
        }

    /**
     * Left empty because preparation happens in startPlaylist and retry.
     */
    override fun prepare() {}

    override fun getSelectedTextTrack(): TextTrack? = trackManager.selectedTextTrack

    /**
     * Only the first add creates and registers a CueRenderListener on the engine; later adds reuse
     * it.
     */
    override fun addSubtitlesListener(listener: ActionHolder) {
        Exception()
        logDebug("addSubtitlesListener()")
        val listeners = subtitlesListeners
        listeners.add(listener)
        BasePlayer.log(this, "addSubtitlesListener() - count= " + listeners.size + " listener= " + listener)
        if (subtitleListener == null) {
            val cueListener = CueRenderListener(this)
            exoPlayer.v.a(cueListener)
            subtitleListener = cueListener
        }
    }

    override fun getSelectedVideoTrack(): VideoTrack? = trackManager.playingVideoTrack

    /**
     * Same flow as selectTextTrack, except that it sets builder.p to an empty string array instead
     * of calling p(false).
     */
    override fun selectAudioTrack(audioTrack: AudioTrack): Boolean {
        val message = "selectAudioTrack() - audioTrack= $audioTrack"
        Exception()
        logDebug(message)
        val trackManager = this.trackManager
        val track = trackManager.audioTracks.firstOrNull { it.id == audioTrack.id }
        if (track != null) {
            val selector = trackManager.trackSelector
            val builder = g3.h_2(selector.e())
            TrackSelectionController.setTrackOverride(builder, track.selectionOverride)
            builder.p = t0_2.f(arrayOf<String>())
            selector.b(g3.i_2(builder))
            return true
        }
        return false
    }

    /**
     * Resets trackManager before starting at the given window with the given playWhenReady.
     */
    override fun onPlaylistChanged(playlist: Playlist, position: Window, playWhenReady: Boolean) {
        logDebug("onPlaylistChanged() - playlist: $playlist position: $position playWhenReady: $playWhenReady")
        trackManager.reset()
        start(position, playWhenReady)
    }

    /**
     * For a PlaylistSourceList, builds one VideoTrack per variant from its width and height, with
     * the other format fields left null or -1. A 1280x720 variant gives a format of width 1280 and
     * height 720. Any other source falls back to trackManager.videoTracks.
     */
    fun videoTracksOf(source: PlaylistSource): ArrayList<VideoTrack> {
        if (source is PlaylistSourceList) {
            val tracks = ArrayList<VideoTrack>()
            for (variant in source.sources) {
                val width = variant.size.width
                val height = variant.size.height
                val format = VideoFormat(null, null, null, -1, width, height, -1.0f, null)
                tracks.add(VideoTrack(com.bumptech.glide.d_2.H(format), format))
            }
            return tracks
        }
        return trackManager.videoTracks
    }

    /**
     * Uses the given timeline or, when null, the engine's current one, and examines window 0 only.
     * An empty timeline, or a window without live configuration, causes no seek.
     */
    fun seekToLiveEdge(timeline: o0_2?) {
        logDebug("seekToLiveEdge() tl= $timeline")
        val player = exoPlayer
        val currentTimeline = timeline ?: player.P1()
        if (!currentTimeline.p()) {
            val window = n0_2()
            currentTimeline.n(0, window)
            val liveConfiguration = window.j
            if (liveConfiguration != null) {
                val playbackPosition = player.F()
                val defaultPosition = F_2.d0(window.l)
                val live = player.q2()
                val dynamic = player.K1()
                val currentLiveOffset = player.M()
                val duration = player.duration
                val windowStart = window.f
                val windowCurrent = F_2.A(window.g)
                val minOffset = liveConfiguration.b
                val targetOffset = liveConfiguration.a
                val maxOffset = liveConfiguration.c
                val minSpeed = liveConfiguration.d
                val maxSpeed = liveConfiguration.e
                logDebug("seekToLiveEdge() - live= $live dyn= $dynamic curLiveOffset= $currentLiveOffset" +
                        " wDef= $defaultPosition ppos= $playbackPosition dur= $duration" +
                        " window={ start= $windowStart cur= $windowCurrent }" +
                        " lc={ min= $minOffset target= $targetOffset max= $maxOffset minSpd= $minSpeed maxSpd= $maxSpeed }")
                // Seeks only when playback is behind the default position. Playback at 10000 with
                // a default of 25000 calls K2 with 25000, while playback at 30000 leaves the
                // position alone.
                if (defaultPosition != -9223372036854775807L && playbackPosition < defaultPosition) {
                    logDebug("seekToLiveEdge() - seek from $playbackPosition to default position $defaultPosition")
                    player.K2(5, defaultPosition)
                }
            }
            return
        }
        logDebug("seekToLiveEdge() - no current Timeline")
    }

    /**
     * With a callback present, the surface goes through the callback and the engine is not touched
     * here.
     */
    override fun setVideoSurface(surface: Surface?) {
        val message = "setVideoSurface() - surface= $surface"
        Exception()
        logDebug(message)
        val callback = playerCallback
        if (callback != null) {
            callback.setSurface(this, surface)
            return
        }
        exoPlayer.I(surface)
    }

    /**
     * A null playlist makes this return silently. Positions for live sources are negative shifts,
     * so positionMs -60000 becomes withShift(60000).
     */
    fun start(position: Window, playWhenReady: Boolean) {
        val index = position.index
        val positionMs = position.positionMs
        logDebug("start() - position= {$index, $positionMs} playWhenReady= $playWhenReady")
        SystemClock.elapsedRealtime()
        Exception()
        logDebug("editPlaylist()")
        val queue = playlist as MediaSourceQueue? ?: return
        val source = queue.getSource(index)
        if (source is LiveVideoSource) {
            val info = source.currentPlaybackInfo
            if (info != null) {
                val currentShift = info.currentShift
                val maxShift = info.maxShift
                logDebug("start() - currentShift= $currentShift maxShift= $maxShift")
                val shiftedSource = info.withShift(-positionMs)
                if (shiftedSource != null) {
                    // The engine stops, and the source is replaced through PlaylistEditCallback,
                    // which carries the position and playWhenReady. For this path, startPlaylist
                    // is not called directly from here.
                    exoPlayer.stop()
                    queue.replaceSource(index, shiftedSource, PlaylistEditCallback(this, queue, position, playWhenReady, 0))
                    return
                }
            }
        }
        startPlaylist(queue, position, playWhenReady)
    }

    /**
     * An empty queue leaves queue.mediaSource and the engine untouched. Otherwise a new
     * concatenation is built from every source in order and stored on the queue.
     */
    fun startPlaylist(queue: MediaSourceQueue, position: Window, playWhenReady: Boolean) {
        logDebug("startPlaylist() - playlist= $queue position= $position playWhenReady= $playWhenReady")
        val sources = queue.sources
        val mediaSource: t_2?
        if (sources.size == 0) {
            mediaSource = null
        } else {
            mediaSource = t_2()
            val appender = SourceAppender(mediaSource, 26, queue)
            for (source in sources) {
                appender.invoke(source)
            }
            queue.mediaSource = mediaSource
        }
        if (mediaSource != null) {
            val positionMs = position.positionMs
            val index = position.index
            // Live sources start at their default position
            val startPosition = if (queue.getSource(index) is LiveVideoSource) -9223372036854775807L else positionMs
            // Listeners are notified before the sources reach the engine. The whole concatenation
            // goes in as a one-item list, and index selects the window inside it.
            eventDispatcher.notifyPrepare(this)
            val mediaSources = listOf(mediaSource)
            val player = exoPlayer
            player.u3()
            player.m3(mediaSources, index, startPosition, false)
            this.playWhenReady = playWhenReady
            player.Z0(playWhenReady)
            player.i()
            val callback = playerCallback
            if (callback != null) {
                // The callback is told last, after playWhenReady and i() have been applied.
                callback.finishIgnoreStateChange(this)
            }
        }
    }

    /**
     * Repeats the tail of startPlaylist without rebuilding sources: notify, i(), then the
     * callback.
     */
    override fun retry() {
        Exception()
        logDebug("retry()")
        eventDispatcher.notifyPrepare(this)
        exoPlayer.i()
        val callback = playerCallback
        if (callback != null) {
            callback.finishIgnoreStateChange(this)
        }
    }

    /**
     * Moves a live stream that has fallen behind its default position forward before playback is
     * enabled.
     */
    override fun resume() {
        Exception()
        logDebug("resume()")
        playlistSource
        seekToLiveEdge(null)
        exoPlayer.Z0(true)
    }

    override fun pause() {
        Exception()
        logDebug("pause()")
        exoPlayer.Z0(false)
    }

    /**
     * The target always uses the engine's current window index, so only the position changes.
     */
    override fun seekTo(positionMs: Long) {
        val message = "seekTo() - $positionMs"
        Exception()
        logDebug(message)
        val player = exoPlayer
        val index = player.z1()
        val target = Window(index, positionMs, null)
        val targetMessage = "seekTo() - $target"
        Exception()
        logDebug(targetMessage)
        Exception()
        logDebug("editPlaylist()")
        val queue = playlist as MediaSourceQueue?
        if (queue != null) {
            val source = queue.getSource(index)
            if (source != null) {
                val currentIndex = player.z1()
                val currentSource = queue.getSource(currentIndex)
                playlistSource
                // Reset the shift of a live source that is being left
                if (currentIndex != index && currentSource is LiveVideoSource) {
                    val info = currentSource.currentPlaybackInfo
                    if (info != null) {
                        val resetSource = info.withShift(0L)
                        if (resetSource != null) {
                            queue.replaceSource(currentIndex, resetSource, null)
                        }
                    }
                }
                // A non-live target seeks the engine directly within the window.
                if (source !is LiveVideoSource) {
                    player.J2(positionMs, false, index)
                    return
                }
                val playingIndex = player.z1()
                val currentPlaylist = playlist
                // Uses -1 when there is no playlist or the engine's index is past the end of the
                // sources.
                val currentWindowIndex = if (currentPlaylist == null || playingIndex >= currentPlaylist.sources.size) -1 else playingIndex
                val current = Window(currentWindowIndex, getCurrentPosition(), null)
                // A live target restarts through start only when it differs from the current
                // window. For example, playback at -30000 and seekTo(-60000) restart with a shift
                // of 60000 and report a SEEK change.
                if (target != current) {
                    start(target, true)
                    eventDispatcher.notifyPositionChanged(this, ChangeReason.SEEK, current, target)
                }
            }
        }
    }

    override fun getAudioTracks(): ArrayList<AudioTrack> = trackManager.audioTracks

    /**
     * For a non-live source, returns the engine's duration, or 0 when it is unset. A maxShift of
     * 7200000 gives -7200000.
     */
    override fun getDuration(): Long {
        val source = playlistSource
        if (source is LiveVideoSource) {
            playlistSource
            val info = source.currentPlaybackInfo
            if (info != null) {
                // For live sources the duration is the negated maximum shift, measured the same
                // way as getCurrentPosition().
                return -info.maxShift
            }
        } else {
            val player = exoPlayer
            if (player.duration != -9223372036854775807L) {
                return player.duration
            }
        }
        return 0L
    }

    override fun getTextTracks(): ArrayList<TextTrack> = trackManager.textTracks

    /**
     * ManifestSourceBase sources do not count as active, even though hasVideoSource counts them.
     */
    override fun hasActiveSource(): Boolean {
        val source = playlistSource
        return source != null && source !is ManifestSourceBase
    }

    /**
     * Returns an empty immutable list when no source is current.
     */
    override fun getVideoTracks(): List<VideoTrack> {
            val source = playlistSource
            if (source != null) {
                return videoTracksOf(source)
            }
            return Collections.emptyList()
        }

    /**
     * Applies m(3) and p(true), the opposite p value from the one selectTextTrack sets.
     */
    override fun disableTextTracks() {
        Exception()
        logDebug("disableTextTracks()")
        val selector = trackManager.trackSelector
        val builder = g3.h_2(selector.e())
        builder.m(3)
        builder.p(true)
        selector.b(g3.i_2(builder))
    }

    override fun isPlayWhenReady(): Boolean = exoPlayer.playWhenReady

    /**
     * The source at the engine's current window index, or null when there is no playlist. Most
     * getters here read it again on each call.
     */
    val playlistSource: PlaylistSource?
        get() = playlist?.getSource(exoPlayer.currentMediaItemIndex)

    override fun getCurrentVideoTrack(): VideoTrack? = trackManager.selectedVideoTrack

    /**
     * Reports trackManager.isAuto as the primary state.
     */
    override fun isPrimary(): Boolean = trackManager.isAuto

    override fun getBufferedPosition(): Long = exoPlayer.bufferedPosition

    /**
     * Returns false when there is no current source. A WrappedSource is treated like a non-list
     * source and handed to trackManager.
     */
    override fun selectVideoTrack(videoTrack: VideoTrack): Boolean {
        val message = "selectVideoTrack() - videoTrack= $videoTrack"
        Exception()
        logDebug(message)
        var source = playlistSource
        if (source != null) {
            if (source is WrappedSource) {
                source = null
            }
            if (source !is PlaylistSourceList) {
                return trackManager.selectVideoTrack(videoTrack)
            }
            val variants = source.sources
            // The first variant whose size equals the track's format size wins. If none matches,
            // nothing changes and the method returns false.
            for (variant in variants) {
                // This is an equality comparison, so it matches a variant whose size equals the
                // size of the chosen track's format.
                if (variant.size == videoTrack.format.size) {
                    val newSource = PlaylistSourceList(variants, videoTrack.format.size)
                    val position = getCurrentPosition()
                    // The speed is captured before the swap and applied again afterwards. The new
                    // source is played or only loaded depending on exoPlayer.S(), at the same
                    // position.
                    val speed = currentSpeed
                    if (exoPlayer.S()) {
                        playSource(newSource, position)
                    } else {
                        loadSource(newSource, position)
                    }
                    setPlaybackSpeed(speed)
                    return true
                }
            }
        }
        return false
    }

    /**
     * A known non-live source returns false at once, and a null source goes on to the timeline
     * check.
     */
    override fun isLiveEdge(): Boolean? {
            val source = playlistSource
            if (source != null && !source.isLive) {
                return false
            }
            val timeline = exoPlayer.P1()
            var maxLiveEdgeOffset: Long? = null
            // An empty timeline returns false. Otherwise the result is true only when
            // getCurrentPosition() is 0, for example a live source with currentShift 0.
            if (timeline.p()) {
                logDebug("getMaxLiveEdgeOffset() - no current Timeline")
            } else {
                val window = n0_2()
                timeline.n(0, window)
                val liveConfiguration = window.j
                maxLiveEdgeOffset = if (liveConfiguration != null) {
                    val targetOffset = liveConfiguration.a
                    if (targetOffset != -9223372036854775807L && targetOffset > 0L) targetOffset else 5000L
                } else {
                    5000L
                }
            }
            if (maxLiveEdgeOffset != null) {
                playlistSource
                return getCurrentPosition() == 0L
            }
            return false
        }

    /**
     * When the count reaches zero, the cue listener is removed from the engine and cleared, so the
     * next add registers a new one.
     */
    override fun removeSubtitlesListener(listener: ActionHolder) {
        Exception()
        logDebug("removeSubtitlesListener()")
        val listeners = subtitlesListeners
        listeners.remove(listener)
        BasePlayer.log(this, "removeSubtitlesListener() - count= " + listeners.size + " listener= " + listener)
        if (listeners.size == 0) {
            val cueListener = subtitleListener
            if (cueListener != null) {
                exoPlayer.l1(cueListener)
                subtitleListener = null
            }
        }
    }

    companion object {
        @JvmField
        val PLAYBACK_SPEEDS = floatArrayOf(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)

        @JvmField
        val playbackThread: Lazy<Any> = lazy(InitTask(6))

        @JvmField
        val playbackLooper: Lazy<Any> = lazy { (playbackThread.value as HandlerThread).looper }

        @JvmStatic
        fun seekPositionFromPositionInfo(player: ExoVideoPlayer, positionInfo: c0_2): Window {
            val playlist = player.playlist
            val source: PlaylistSource?
            if (playlist != null) {
                source = playlist.getSource(positionInfo.b)
            } else {
                source = null
            }
            val index = positionInfo.b
            val positionMs = positionInfo.f
            logDebug("OneVideoExoPlayer.seekPositionFromPositionInfo() - positonInfo= { $index, $positionMs source= $source")
            if (source is LiveVideoSource) {
                val info = source.currentPlaybackInfo
                if (info != null) {
                    val currentShift = info.currentShift
                    val duration = player.exoPlayer.duration
                    val seekPosition = if (duration != -9223372036854775807L) positionMs - currentShift - duration else -currentShift
                    val position = Window(index, seekPosition, positionMs)
                    logDebug("OneVideoExoPlayer.seekPositionFromPositionInfo() - returning $position")
                    return position
                }
                logDebug("OneVideoExoPlayer.seekPositionFromPositionInfo() - LiveVideoSource without LivePlaybackInfo!")
            } else {
                logDebug("OneVideoExoPlayer.seekPositionFromPositionInfo() - source is not LiveVideoSource")
            }
            // Non-live sources, and live sources without info, keep the raw index and position.
            return Window(index, positionMs, null)
        }

        @JvmStatic
        fun logDebug(msg: String) {
            // Debug logging is a no-op
        }
    }
}
