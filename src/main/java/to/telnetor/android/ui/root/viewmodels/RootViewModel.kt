package to.telnetor.android.ui.root.viewmodels

import app.events2.RootEvent
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import to.telnetor.android.extensions.RootViewModelInitializer
import root.OpenScreen
import app.events2.CloseScreen
import app.events2.ShowAlert
import app.events2.ComplainPost
import app.events2.ComplainBlog
import app.events2.ComplainComment
import app.events2.ComplainStream
import app.events2.IntentEvent
import app.events2.PostSourceEntryAction
import app.events2.NavDestinationChanged
import root.BottomNavBarItemClick
import app.events2.SetBottomBarVisibility
import root.ReloadRootState
import app.events2.Donate
import root.ClosePip
import app.events2.ShowChangePostPinDialog
import app.events2.Redirect
import root.NavigationRequest
import root.IntentAction
import app.events2.Complaint
import app.events2.RootEffect
import app.events2.RootViewState
import app.events2.SendUserNameAction
import app.events2.RootSuspendRefresh
import app.events2.RootSecondRefresh
import app.events2.RootLogSaveLambda
import app.events2.RootThirdRefresh
import app.events2.SetRootStateFirst
import app.events2.SetRootStateSecond
import root.IntentEventHandler
import app.events2.SetRootStateFromSource
import app.events2.SetRootStateFourth
import app.events2.SetRootStateThird
import root.DonateAction
import app.events2.ClosePipAction
import root.ShowChangePostPinDialogAction
import root.RedirectAction
import root.NavigationRequestAction
import app.events2.IntentActionHandler
import app.reactions2.ComplaintObject
import app.ui.helpers.AppHelpers as ServiceLocator
import dispatchers.AppDispatchers
import app.blog.model.BottomNavBarItemChanged
import events.BottomNavBarItemClicked
import dimens.EventHandler
import app.jobs.BottomNavTab
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.app.Application
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import to.telnetor.android.domain.models.ComplaintObjectType

/**
 * Root screen state holder. Events arrive through onEvent, and results go out through the
 * StateFlows and the event channel below.
 */
class RootViewModel(application: Application) : ViewModel(), EventHandler<RootEvent> {

    private val sessionHolder = ServiceLocator.authSession()
    val appConfig = ServiceLocator.appComponent().stores().profileStore
    val sessionState = ServiceLocator.appComponent().stores().sessionStore
    val router = ServiceLocator.router()
    val eventBus = ServiceLocator.eventStore()
    val profileState = MutableStateFlow(sessionHolder.current())
    val profileStateFlow = profileState.asStateFlow()

    val uiState = MutableStateFlow(RootViewState(false))
    val uiStateFlow: StateFlow<RootViewState> = uiState
    var selectedChatKey: String? = null
    /**
     * The channel is unlimited, so trySend never fails for lack of room. receiveAsFlow hands each
     * item to just one collector.
     */
    val eventChannel = Channel<Any>(Channel.UNLIMITED)
    val eventFlow = eventChannel.receiveAsFlow()
    /**
     * This starts at RootEffect, and each complaint event replaces the value. StateFlow does not
     * re-emit a value equal to the current one.
     */
    val complaintState = MutableStateFlow<Any>(RootEffect)
    val complaintStateFlow: StateFlow<Any> = complaintState
    val cachedFlow = ServiceLocator.onlineConfigRepository().configFlow

    init {
        val currentProfile = appConfig.state.profile
        // The name prompt is skipped for the anonymous profile. Otherwise it runs when the flag is
        // set or the user name is blank.
        if (
            currentProfile.id != "anonymous" &&
            (currentProfile.requireNameAfterLogin || currentProfile.userName.isBlank())
        ) {
            // With main.immediate, the prompt starts at once when already on the main thread
            // instead of waiting for a dispatch.
            viewModelScope.launch(AppDispatchers.main.immediate, block = SendUserNameAction(this, null))
        }

        // These four startup jobs run concurrently, and nothing here orders them against each
        // other.
        viewModelScope.launch(block = RootSuspendRefresh(this, null))
        viewModelScope.launch(block = RootSecondRefresh(this, null))
        viewModelScope.launch(AppDispatchers.io, block = RootLogSaveLambda(this, null))
        viewModelScope.launch(AppDispatchers.io, block = RootThirdRefresh(this, null))
    }

    override fun onEvent(event: RootEvent) = this.handleEvent(event)

    fun handleEvent(event: RootEvent) {
        when {
            // Object events are matched with ==, and events that carry data are matched with is.
            event == OpenScreen -> {
                viewModelScope.launch(AppDispatchers.io, block = SetRootStateFirst(this, true, null))
            }
            event == CloseScreen -> {
                viewModelScope.launch(AppDispatchers.io, block = SetRootStateFirst(this, false, null))
            }
            event is ShowAlert -> {
                viewModelScope.launch(AppDispatchers.io, block = SetRootStateSecond(this, event, null))
            }
            else -> {
                // Complaint events update state synchronously and return, so they never reach the
                // inner when.
                val complaintFlow = this.complaintState
                if (event is ComplainPost) {
                    complaintFlow.value = Complaint(ComplaintObject(event.blogUrl, ComplaintObjectType.post))
                    return
                }
                if (event is ComplainBlog) {
                    complaintFlow.value = Complaint(ComplaintObject(event.blogUrl, ComplaintObjectType.blog))
                    return
                }
                if (event is ComplainComment) {
                    complaintFlow.value = Complaint(ComplaintObject(event.commentServerId, ComplaintObjectType.comment))
                    return
                }
                if (event is ComplainStream) {
                    complaintFlow.value = Complaint(ComplaintObject(event.streamServerId, ComplaintObjectType.stream))
                    return
                }
                when {
                    event is IntentEvent -> {
                        viewModelScope.launch(AppDispatchers.io, block = IntentEventHandler(this, event, null))
                    }
                    event == PostSourceEntryAction -> {
                        viewModelScope.launch(AppDispatchers.io, block = SetRootStateFromSource(this, null))
                    }
                    event is NavDestinationChanged -> {
                        // Reports a tab switch only when both the previous and the new route map to tabs
                        val newItem = BottomNavTab.findByRoute(event.route)
                        if (newItem != null) {
                            // selectedChatKey holds the last route seen, tab or not. It is null on
                            // the first event, so the first tab shown is never reported as a
                            // change.
                            val previous = selectedChatKey?.let { BottomNavTab.findByRoute(it) }
                            if (previous != null && newItem != previous) {
                                eventBus.dispatch(BottomNavBarItemChanged(previous, newItem))
                            }
                        }
                        // This is stored even for routes that are not tabs. Passing through such a
                        // route leaves no previous tab, so the following tab change is not
                        // reported.
                        selectedChatKey = event.route
                    }
                    event is BottomNavBarItemClick -> {
                        eventBus.dispatch(BottomNavBarItemClicked(event.current, event.clicked))
                    }
                    event == SetBottomBarVisibility -> {
                        viewModelScope.launch(AppDispatchers.io, block = SetRootStateFourth(this, null))
                    }
                    event == ReloadRootState -> {
                        viewModelScope.launch(AppDispatchers.io, block = SetRootStateThird(this, null))
                    }
                    event is Donate -> {
                        viewModelScope.launch(AppDispatchers.io, block = DonateAction(this, null))
                    }
                    event == ClosePip -> {
                        viewModelScope.launch(AppDispatchers.io, block = ClosePipAction(this, null))
                    }
                    event is ShowChangePostPinDialog -> {
                        viewModelScope.launch(AppDispatchers.io, block = ShowChangePostPinDialogAction(this, event, null))
                    }
                    event is Redirect -> {
                        viewModelScope.launch(AppDispatchers.io, block = RedirectAction(this, event, null))
                    }
                    event is NavigationRequest -> {
                        viewModelScope.launch(AppDispatchers.io, block = NavigationRequestAction(this, event, null))
                    }
                    event is IntentAction -> {
                        // No dispatcher is given here, so this runs on viewModelScope's default
                        // main dispatcher rather than io.
                        viewModelScope.launch(block = IntentActionHandler(this, event, null))
                    }
                }
            }
        }
    }

    /** An intent the activity received (launch or onNewIntent). */
    fun processIntent(intent: Intent) = onEvent(IntentEvent(intent))

    companion object {
        fun factory(application: Application): ViewModelProvider.Factory = viewModelFactory {
            initializer(RootViewModelInitializer(application))
        }
    }
}
