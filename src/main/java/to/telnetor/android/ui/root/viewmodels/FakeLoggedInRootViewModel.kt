/*
 * A LoggedInViewModel with fixed values: an idle player, empty playback info, a zero bottom bar
 * state and no notifications. Its handleEvent ignores every event.
 */
package to.telnetor.android.ui.root.viewmodels

import kotlinx.coroutines.flow.MutableStateFlow
import app.jobs.BottomNavBarState
import app.download.IdleState
import app.download.PlayerState
import app.events2.AudioPlaybackInfo
import app.events2.PlayerEvent
import to.telnetor.android.ui.BaseViewModel

class FakeLoggedInRootViewModel : BaseViewModel(), LoggedInViewModel {

    override val playerState = MutableStateFlow<PlayerState>(IdleState)
    override val uiState = MutableStateFlow(AudioPlaybackInfo(null, 0.0F, null, false, false, false))

    override val bottomNavBarState = BottomNavBarState(0, 0)
    override val notificationCount: Boolean
        get() = false

    override fun handleEvent(event: PlayerEvent) {
    }

}
