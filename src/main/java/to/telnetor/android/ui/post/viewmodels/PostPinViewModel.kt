package to.telnetor.android.ui.post.viewmodels

import helpers.getAppDatabase
import helpers.getUserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import app.reactions2.PostLocator as PinStatus
import app.post.coroutines.PostPinViewState
import to.telnetor.android.domain.interactors.PostsViewingRepository
import to.telnetor.android.ui.BaseViewModel

class PostPinViewModel : BaseViewModel() {
    internal val pinInteractor = PostsViewingRepository(getUserRepository(), getAppDatabase())
    internal val pinState = MutableStateFlow(PostPinViewState(isLoading = false, newState = PinStatus.UNPINNED))
    val pinStateFlow = pinState.asStateFlow()
    /**
     * Conflated: an event not yet collected is replaced by the next one, so only the latest
     * pending event reaches the collector of events.
     */
    internal val eventChannel = Channel<Any>(Channel.CONFLATED)
    val events = eventChannel.receiveAsFlow()
    var pinCode = ""
    var confirmCode = ""

    var pinStatus = PinStatus.UNPINNED
}
