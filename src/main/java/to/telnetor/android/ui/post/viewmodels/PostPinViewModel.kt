package to.telnetor.android.ui.post.viewmodels

import helpers.getAppDatabase
import helpers.getUserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import pins.PinStatus
import app.post.coroutines.PostPinViewState
import to.telnetor.android.domain.interactors.PostsViewingRepository
import to.telnetor.android.ui.BaseViewModel

class PostPinViewModel : BaseViewModel() {
    private val pinInteractor = PostsViewingRepository(getUserRepository(), getAppDatabase())
    private val pinState = MutableStateFlow(PostPinViewState(PinStatus.UNPINNED, false))
    val pinStateFlow = pinState.asStateFlow()
    /**
     * Conflated: an event not yet collected is replaced by the next one, so only the latest
     * pending event reaches the collector of events.
     */
    private val eventChannel = Channel<Any>(Channel.CONFLATED)
    val events = eventChannel.receiveAsFlow()
    var pinCode = ""
    var confirmCode = ""

    var pinStatus = PinStatus.UNPINNED
}
