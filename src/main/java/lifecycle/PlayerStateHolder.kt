/*
 * Keeps one field per player control view state, and publishState combines those fields into a
 * ViewStates list that it hands to stateListener. PlayerEventHandler drives the holder: each
 * callback runs some update methods, which read the Player and overwrite their own field, and then
 * calls publishState. Nullable fields stay out of the list until their update method has set them,
 * while fields that start as DEFAULT are always included. applyEvent uses readyPending so that a
 * READY status is recorded only after a stop, end or attach-type status. From the constructor,
 * only adsProvider is kept, and it decides whether a buffering state exists at all.
 */
package lifecycle

import app.connection.ConnectionState
import app.controls.touch.ControlsStateApplier
import app.events5.Notifier
import app.media.MediaJobHelper
import app.pip2.PipController
import app.player.state.CancelExtendSeekBarViewState
import app.player.state.CastButtonState
import app.player.state.CastTextViewState
import app.player.state.CastViewState
import app.player.state.ErrorViewState
import app.player.state.ExtendSeekBarViewState
import app.player.state.FastSeekViewState
import app.player.state.FeedbackButtonState
import app.player.state.FullscreenButtonState
import app.player.state.PipButtonState
import app.player.state.PlayPauseButtonViewState
import app.player.state.PlayPauseState
import app.player.state.PlayerStatus
import app.player.state.PreviewScaleViewState
import app.player.state.ProgressViewState
import app.player.state.ScaleButtonState
import app.player.state.SeekViewState
import app.player.state.SettingsButtonState
import app.player.state.SimpleControlsViewState
import app.player.state.SoundOnlyViewState
import app.player.state.TechBugReportButtonState
import app.player.state.VKLogoButtonState
import app.player.state.VideoTimeViewState
import app.common.state.ViewState
import app.player.state.ViewStates
import player.Player
import player.PlaybackState2
import scene.ContentScaler
import ui.shape.JobSchedulerBuilder

internal class PlayerStateHolder(
    dataStore: JobSchedulerBuilder<ViewState?>,
    playbackHelper: MediaJobHelper,
    controlsVisible: JobSchedulerBuilder<Boolean>,
    private val adsProvider: MediaJobHelper?,
    uiState: JobSchedulerBuilder<Boolean>,
    overlayState: JobSchedulerBuilder<Boolean>,
    minimumDisplayTime: MediaJobHelper,
) {

    val stateFlow = JobSchedulerBuilder<Pair<String, ViewState?>?>()
    val subtitleFlow = JobSchedulerBuilder<Boolean?>()
    val rendererHolder = MediaJobHelper(13)
    val trackHolder = MediaJobHelper(12)
    val cueFlow = JobSchedulerBuilder<List<ViewState>>()
    val flags = MediaJobHelper(16)
    val handler = MediaJobHelper(10)

    private val positionListener = AttachListener(0, playerRef = this)
    private val playerListener = PlayerEventHandler(playerRef = this)
    private val eventListener = OwnerRef(playerRef = this)
    private val stateObserver = PlayerStateObserver(playerRef = this)

    /**
     * Set by STOP, ENDED and the attach/detach statuses, and cleared by the next READY that
     * applyEvent sees.
     */
    private var readyPending = false
    var stateListener: ControlsStateApplier? = null
    private var player: Player? = null
    private var settings: ContentScaler? = null
    private var adsConfig: PipController? = null
    private var cancelCallback: (() -> Unit)? = null
    private var textTracks: Notifier? = null
    private var onReset: (() -> Unit)? = null
    private var audioEnabled = false
    private var videoEnabled = false

    /**
     * Each nullable state below stays null until its update method runs, and publishState skips
     * null entries.
     */
    private var playPauseState: PlayPauseButtonViewState? = null
    private var progressState: SeekViewState? = null
    private var seekAvailability: FastSeekViewState? = null
    private var bufferingState: ProgressViewState? = null
    private var mediaState: VideoTimeViewState? = null
    private var controlsState: CastViewState? = null
    var errorState: ErrorViewState? = null
    private var playlistState: SoundOnlyViewState? = null
    private var transitionState: SimpleControlsViewState? = null
    private var loadingState: PreviewScaleViewState? = null
    /**
     * The DEFAULT-initialised states are never null, so every published list contains them.
     */
    private var loadState: ScaleButtonState = ScaleButtonState.DEFAULT
    private var seekPosition: ExtendSeekBarViewState? = null
    private var adState: CancelExtendSeekBarViewState? = null
    private var streamState: PipButtonState = PipButtonState.DEFAULT
    private var bitrateState: FullscreenButtonState = FullscreenButtonState.DEFAULT
    private var trackState: VKLogoButtonState = VKLogoButtonState.DEFAULT
    private var surfaceState: FeedbackButtonState = FeedbackButtonState.DEFAULT
    private var layoutState: TechBugReportButtonState = TechBugReportButtonState.DEFAULT
    private var capabilities: CastButtonState = CastButtonState.DEFAULT
    private val repeatMode: SettingsButtonState = SettingsButtonState.DEFAULT
    /**
     * Holds the last published list, so publishState can skip pushing an equal list again.
     */
    private var stateSnapshot: ViewStates = ViewStates(items = emptyList())

    /**
     * Example: STOP sets readyPending, and the following READY clears it and stamps READY into
     * transitionState. A second READY finds the flag false and returns without any change. Any
     * other status, such as PAUSE, is stamped straight away. Because copy is called through ?.,
     * nothing changes while transitionState is null.
     */
    fun applyEvent(player: Player, status: PlayerStatus) {
        when (status) {
            PlayerStatus.ON_ATTACH,
            PlayerStatus.ON_DETACH,
            PlayerStatus.ON_ERROR_ATTACH,
            PlayerStatus.ON_ENDED_ATTACH,
            -> readyPending = true

            PlayerStatus.STOP,
            PlayerStatus.ENDED,
            -> readyPending = true

            else -> Unit
        }
        player.previous()
        if (status == PlayerStatus.READY) {
            if (readyPending) {
                readyPending = false
                transitionState = transitionState?.copy(
                    type = status,
                    isLiveExtendedSeekEnabled = false,
                )
            }
            return
        }
        transitionState = transitionState?.copy(
            type = status,
            isLiveExtendedSeekEnabled = false,
        )
    }

    /**
     * A null player yields zero position, buffered position and duration. The seek flag mirrors
     * whether extended seek is open, play is always disabled, and the tooltip follows
     * playWhenReady.
     */
    fun updateProgress(player: Player?) {
        val isExtendSeekOpened = transitionState?.isExtendSeekOpened ?: false
        val position = player?.getPosition() ?: 0L
        val bufferedPosition = player?.bufferedPosition ?: 0L
        val duration = player?.duration ?: 0L
        val streamInfo = player?.getVideoSize()
        // This is null when the player reports no video size info, and false or true otherwise.
        val isTrustedTimeline = streamInfo?.isLive
        player?.previous()

        progressState = SeekViewState(
            position = position,
            bufferedPosition = bufferedPosition,
            duration = duration,
            isTrustedTimeline = isTrustedTimeline,
            isSeekEnabled = isExtendSeekOpened,
            isPlayEnabled = false,
            isTooltipVisible = player?.getPlayWhenReady() ?: false,
        )
    }

    /**
     * The list order is fixed by this call, so two snapshots are equal only if the same states
     * appear in the same positions.
     */
    fun publishState() {
        val states = listOfNotNull(
            playPauseState,
            progressState,
            seekAvailability,
            bufferingState,
            mediaState,
            controlsState,
            errorState,
            playlistState,
            transitionState,
            loadingState,
            loadState,
            seekPosition,
            adState,
            streamState,
            repeatMode,
            bitrateState,
            trackState,
            surfaceState,
            layoutState,
            capabilities,
        )
        val newState = ViewStates(items = states)
        if (stateSnapshot != newState) {
            stateSnapshot = newState
            stateListener?.applyState(newState)
        }
    }

    /**
     * An explicit override wins. For example, an override of 5000 publishes position 5000 whatever
     * the player reports, while a null override with no player gives 0.
     */
    fun updateSeekPosition(player: Player?, override: Long?) {
        seekPosition = ExtendSeekBarViewState(
            position = override ?: player?.getPosition() ?: 0L,
            duration = player?.duration ?: 0L,
            isOpened = transitionState?.isExtendSeekOpened ?: false,
        )
    }

    fun updateSeekAvailability(player: Player?) {
        seekAvailability = buildFastSeekState(player)
    }

    /**
     * The icon offers PAUSE only while the state is PLAYING. The seeking flag is kept only in
     * PLAYING or PAUSED, so seeking while BUFFERING gives false.
     */
    fun updatePlaybackState(player: Player?) {
        val state = player?.state
        val isSeeking = player?.isSeeking() ?: false
        val icon = if (state == PlaybackState2.PLAYING) {
            PlayPauseState.PAUSE
        } else {
            PlayPauseState.PLAY
        }
        playPauseState = PlayPauseButtonViewState(
            isSeeking = isSeeking &&
                (state == PlaybackState2.PLAYING || state == PlaybackState2.PAUSED),
            playPauseState = icon,
        )
    }

    /**
     * Without adsProvider the state is null and is left out of the published list. With it, the
     * indicator is visible only in BUFFERING.
     */
    fun updateBuffering(player: Player?) {
        bufferingState = adsProvider?.let {
            if (player?.state == PlaybackState2.BUFFERING) {
                ProgressViewState(isVisible = true)
            } else {
                ProgressViewState.DEFAULT
            }
        }
    }

    fun resetCapabilities(player: Player?) {
        capabilities = CastButtonState(
            audioEnabled,
            isCastEnabled = videoEnabled ||
                ConnectionState.SELECTED == null ||
                    ConnectionState.CONNECTING == null ||
                    ConnectionState.CONNECTED == null ||
                    ConnectionState.RECONNECTING == null,
        )
        // The cast view is always reset to a fresh text state with its progress hidden.
        controlsState = CastViewState(
            errorView = CastTextViewState(),
            progressView = ProgressViewState(isVisible = false),
        )
    }

    /**
     * Sound-only mode shows when the player is playing or paused and reports an empty track list.
     * Without a player it falls back to DEFAULT.
     */
    fun updatePlaylist(player: Player?) {
        playlistState = if (player != null && !player.equals(null)) {
            val state = player.state
            SoundOnlyViewState(
                isVisible = (state == PlaybackState2.PLAYING || state == PlaybackState2.PAUSED) &&
                    player.getTracks().isEmpty(),
            )
        } else {
            SoundOnlyViewState.DEFAULT
        }
    }

    /**
     * The time view is visible only for non-live streams that report size info. An existing state
     * keeps its other fields through copy, and the first call creates it with priority 0.
     */
    fun updateMediaState(player: Player?) {
        val streamInfo = player?.getVideoSize()
        val isVisible = streamInfo != null && !streamInfo.isLive
        mediaState = mediaState?.copy(isVisible = isVisible) ?: VideoTimeViewState(priority = 0, isVisible = isVisible)
    }

    companion object {
        /**
         * Returns DEFAULT unless the player is playing and not IDLE or ERROR. Example: position 0
         * of 60000 enables forward only, and position equal to duration enables backward only.
         */
        internal fun PlayerStateHolder.buildFastSeekState(player: Player?): FastSeekViewState {
            if (player?.isPlaying() != true) {
                return FastSeekViewState.DEFAULT
            }
            val state = player.state
            if (state == PlaybackState2.IDLE || state == PlaybackState2.ERROR) {
                return FastSeekViewState.DEFAULT
            }

            val position = player.getPosition()!!
            val duration = player.duration
            player.getVideoSize()
            player.previous()

            return FastSeekViewState(
                isForwardEnabled = duration - position > MIN_POSITION,
                isBackwardEnabled = position > MIN_POSITION,
            )
        }

        private const val MIN_POSITION = 0L
    }
}
