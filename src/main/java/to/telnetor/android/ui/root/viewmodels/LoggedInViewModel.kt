package to.telnetor.android.ui.root.viewmodels

import app.events2.AudioPlaybackInfo
import app.events2.PlayerEvent
import app.jobs.BottomNavBarState
import kotlinx.coroutines.flow.StateFlow

/**
 * What the root shell reads from the model behind the bottom bar and the player panel: the audio
 * player's model for a signed-in user (LoggedInRootViewModelImpl), a fixed one for a guest
 * (FakeLoggedInRootViewModel).
 */
interface LoggedInViewModel {
    val playerState: StateFlow<*>

    /** The mini player's playback line. */
    val uiState: StateFlow<AudioPlaybackInfo>

    /** The unread counts shown as bottom bar badges. */
    val bottomNavBarState: BottomNavBarState

    val notificationCount: Boolean

    fun handleEvent(event: PlayerEvent)

    /** The mini player shows while the player has an audio item. */
    fun isMiniPlayerVisible(): Boolean = uiState.value.audio != null
}
