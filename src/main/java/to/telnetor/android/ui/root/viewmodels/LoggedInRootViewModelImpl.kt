/*
 * Root model for the logged-in UI. At creation it starts refreshes of notifications, profile,
 * config, downloads and the saved audio queue. It then rebuilds uiState through updateUiState
 * whenever the player state or current track changes. handleEvent covers the slider drag and
 * release, and it also sets or clears the dialog. pendingSeekFraction is shared between
 * handleEvent and updateUiState, so a dragged slider position is shown before any real seek
 * happens.
 */
package to.telnetor.android.ui.root.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.Player
import app.chat.ChatHandler
import app.getApplicationInstance
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.interactors.ProfileStateHolder
import app.getAudioPlayer
import app.download.restoreAudioQueue
import app.download.refresh
import app.getDownloadController
import app.getNotificationsRepository
import app.getOnlineConfigRepository
import app.getSessionTracker
import android.text.format.DateUtils
import dispatchers.AppDispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.jobs.BottomNavBarState
import app.download.IdleState
import app.download.PauseState
import app.download.PlayState
import app.events2.AudioPlaybackInfo
import app.events2.AudioProgressChange
import app.events2.AudioProgressChangeFinish
import app.events2.CheckDeletionScheduled
import app.events2.DeletionScheduledDialog
import app.events2.DismissDialog
import app.events2.PlayerEvent
import app.events2.TimeInfo
import app.events2.UploadProfile
import to.telnetor.android.domain.interactors.DeletionScheduled
import to.telnetor.android.ui.BaseViewModel

class LoggedInRootViewModelImpl : BaseViewModel(), LoggedInViewModel {
    /**
     * A fraction of the duration, set while the slider is dragged and null otherwise. For example,
     * 0.5 of a 200000 ms track displays 100000 ms.
     */
    var pendingSeekFraction: Float? = null
    var positionUpdateJob: Job? = null

    private val renderTarget = AppHelpers.getSubscriptionStatus()
    private val notificationsRepository = getNotificationsRepository()
    private val chatHandler = getApplicationInstance().component().chatHandler.value as ChatHandler
    private val sessionTracker = getSessionTracker()
    private val chatInteractor = AppHelpers.getPushInteractor()
    private val onlineConfigRepository = getOnlineConfigRepository()
    private val profileStateHolder = getApplicationInstance().component().profileStateHolder.value as ProfileStateHolder
    private val downloadController = getDownloadController()
    private val audioPlayer = getAudioPlayer()

    override val playerState = audioPlayer.playerState

    private val mutableUiState = MutableStateFlow(AudioPlaybackInfo(null, 0.0F, null, false, false, false))
    override val uiState = mutableUiState.asStateFlow()

    /** uiState's audio as Compose state: the root keys the player panel on it, so the panel follows the first play and the close. */
    private val miniPlayerVisible = mutableStateOf(false)

    /**
     * This reads Compose state, so a composable that calls it recomposes when updateUiState adds
     * or clears the track.
     */
    override fun isMiniPlayerVisible() = miniPlayerVisible.value

    override var notificationCount by mutableStateOf(false)
        private set

    override var bottomNavBarState by mutableStateOf(BottomNavBarState(0, 0))
        private set

    val pendingRoute = mutableStateOf<String?>(null)

    var lastIndex by mutableIntStateOf(0)

    /**
     * True while dialog holds any value. CheckDeletionScheduled sets dialog and DismissDialog
     * clears it. The lambda runs only when read, so referring to dialog declared below is fine.
     */
    val hasDialog = derivedStateOf { dialog.value != null }

    private val mutableSnackbarMessage = mutableStateOf<String?>(null)
    val snackbarMessage: State<String?> = mutableSnackbarMessage

    val dialog = mutableStateOf<Any?>(null)

    /**
     * Captures lastIndex on first read only. If lastIndex is 2 then and later becomes 0, this
     * stays 2.
     */
    val initialTabIndex by lazy { lastIndex }

    /**
     * Each launch runs on its own in viewModelScope, so one slow refresh does not delay the
     * others. scheduleRefresh is called directly.
     */
    init {
        viewModelScope.launch { notificationsRepository.refresh() }
        viewModelScope.launch { chatInteractor.clearStaleRecords() }
        onlineConfigRepository.scheduleRefresh()
        // The player's saved queue (profile.audioPlayerRestoreState) is loaded back.
        viewModelScope.launch { audioPlayer.restoreAudioQueue() }
        viewModelScope.launch { profileStateHolder.refresh() }
        viewModelScope.launch(AppDispatchers.computation) { downloadController.refresh() }
        // Every player state change rebuilds uiState, including isActive, isLoading and progress.
        viewModelScope.launch { audioPlayer.playerState.collect { updateUiState() } }
        // And so does each change of the current track (the mini player's close clears it after the player's stop).
        viewModelScope.launch { audioPlayer.currentAudioFlow.collect { updateUiState() } }
    }

    /** RootScreen's lifecycle observer for this model: resumes and pauses go to the screen tracking. */
    val playerEvents: (LifecycleOwner, Lifecycle.Event) -> Unit = { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onScreenResumed()
            Lifecycle.Event.ON_PAUSE -> onScreenPaused()
            else -> Unit
        }
    }

    override fun handleEvent(event: PlayerEvent) {
        when (event) {
            is AudioProgressChange -> {
                // Only the displayed position moves during a drag. The player is not sought until
                // AudioProgressChangeFinish.
                pendingSeekFraction = event.progressFraction
                updateUiState()
            }
            is AudioProgressChangeFinish -> {
                // This is cleared before updateUiState runs, so the refresh reads the player's
                // real position rather than the dragged one.
                pendingSeekFraction = null
                val player = audioPlayer.exoPlayer
                // Seek only while media is loaded
                when (player.playbackState) {
                    Player.STATE_BUFFERING,
                    Player.STATE_READY,
                    Player.STATE_ENDED -> {
                        // C.TIME_UNSET means the duration is unknown, so no seek is made. With a
                        // duration of 120000 ms and a fraction of 0.25, the seek goes to 30000 ms.
                        val duration = player.duration
                        if (duration != C.TIME_UNSET) {
                            player.seekTo((duration * event.progressFraction).toLong())
                        }
                    }
                }
                updateUiState()
            }
            CheckDeletionScheduled -> {
                // The dialog opens only if the profile is DeletionScheduled at the moment of the
                // event. Otherwise dialog stays as it is.
                if (profileStateHolder.state.value is DeletionScheduled) {
                    dialog.value = DeletionScheduledDialog
                }
            }
            UploadProfile -> {
                viewModelScope.launch { profileStateHolder.upload() }
            }
            DismissDialog -> {
                dialog.value = null
            }
        }
    }

    /**
     * Builds a new AudioPlaybackInfo from the player's current values and pendingSeekFraction,
     * then sets mini player visibility.
     */
    fun updateUiState() {
        val player = audioPlayer.exoPlayer

        var duration = player.duration
        // An unknown duration (C.TIME_UNSET, which is negative) becomes 0, so a dragged position
        // also becomes 0.
        if (duration < 0L) duration = 0L

        // While the user drags the slider, show the pending seek position
        val seekFraction = pendingSeekFraction
        val position = if (seekFraction != null) {
            (duration * seekFraction).toLong()
        } else {
            player.currentPosition.coerceAtLeast(0L)
        }

        // Only PlayState and PauseState count as active. Any other state gives zero progress and
        // no time text.
        val isActive = when (audioPlayer.playerState.value) {
            is PlayState, is PauseState -> true
            else -> false
        }

        val track = audioPlayer.currentAudio

        // Progress comes from the displayed position, so it follows pendingSeekFraction. 30000
        // of 120000 ms gives 0.25. A zero or unknown duration leaves it at 0, avoiding division by
        // zero.
        var progress = 0.0F
        if (isActive) {
            val totalDuration = player.duration.coerceAtLeast(0L).takeIf { it != 0L }
            if (totalDuration != null) {
                progress = (position.toDouble() / totalDuration).toFloat()
            }
        }

        // formatElapsedTime takes seconds, and the integer division drops the milliseconds. A
        // position of 65500 ms becomes 65 s, shown as "01:05".
        val timeInfo = if (isActive && duration > 0L) {
            val current = DateUtils.formatElapsedTime(position / 1000)
            val total = DateUtils.formatElapsedTime(duration / 1000)
            TimeInfo("$current / $total", current, total)
        } else null

        // This is independent of isActive: it needs only a non-idle player with a known duration.
        val isSeekable = player.playbackState != Player.STATE_IDLE && player.duration != C.TIME_UNSET

        val isLoading = when (val state = audioPlayer.playerState.value) {
            is PlayState -> state.isBuffering
            is PauseState -> state.isBuffering
            else -> false
        }

        mutableUiState.value = AudioPlaybackInfo(track, progress, timeInfo, isSeekable, isActive, isLoading)
        // The mini player shows whenever a track is set, even while the player is idle.
        miniPlayerVisible.value = track != null
    }
}
