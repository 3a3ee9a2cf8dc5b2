package to.telnetor.android.ui.root.viewmodels

import app.events2.RootEvent
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import to.telnetor.android.extensions.RootViewModelInitializer
import app.events2.CloseScreen
import app.events2.ShowAlert
import app.events2.ComplainPost
import app.events2.ComplainBlog
import app.events2.ComplainComment
import app.events2.ComplainStream
import app.events2.IntentEvent
import app.events2.NavDestinationChanged
import app.events2.BottomNavBarItemClick
import app.events2.Donate
import app.events2.ShowChangePostPinDialog
import app.events2.ShowPostPinDialogRequest
import app.events2.Redirect
import app.events2.RedirectEffect
import app.events2.ShowAlertEffect
import app.events2.Complaint
import app.events2.RootViewState
import app.events2.sendUserNameAction
import app.events2.rootSuspendRefresh
import app.events2.rootSecondRefresh
import app.events2.rootViewModelObserver
import app.events2.rootThirdRefresh
import app.events2.rootLogSaveLambda
import app.events2.rootUpdateLambda
import app.events2.rootLogCleanLambda
import app.events2.postSourceEntryAction
import app.events2.setRootStateFromSource
import app.events2.handleIntentAction
import app.reactions2.ComplaintObject
import app.ui.helpers.AppHelpers
import dispatchers.AppDispatchers
import app.blog.model.BottomNavBarItemChanged
import app.blog.model.FeedEvent
import app.blog.model.BottomNavBarItemClick as BottomNavBarItemClicked
import dimens.EventHandler
import app.jobs.NavItemLookup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.app.Application
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import to.telnetor.android.domain.models.ComplaintObjectType
import to.telnetor.android.ui.root.viewmodels.RootEvent as ScreenEvent

/**
 * Root screen state holder. Events arrive through onEvent, and results go out through the
 * StateFlows and the event channel below. RootScreen reads screenState, isLoggedIn and
 * viewEffect; MainActivity passes back presses and intents.
 */
class RootViewModel(private val application: Application) : ViewModel(), EventHandler<RootEvent> {

    val sessionHolder = AppHelpers.session()
    val appConfig = AppHelpers.appConfig()
    /** The token session: its loginState says whether a user is signed in. */
    val authSession = AppHelpers.getAuthRepository()
    /** RootInteractor: screens and interactors send root events through its event flow. */
    val router = AppHelpers.getAppHolder().rootInteractor
    /**
     * Feed events of the root: tab changes go out here, and in-app links (OpenLinkInsideApp)
     * sent here are turned into navigation.
     */
    val eventBus = MutableSharedFlow<FeedEvent>(extraBufferCapacity = 16)
    /** Whether a user is signed in; set by the login-state collectors started in init. */
    val profileState = MutableStateFlow(authSession.loginState.value)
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
     * The last root effect (redirect, alert, complaint ...); null before the first. StateFlow
     * does not re-emit a value equal to the current one (a complaint or pin request is cleared once handed on).
     */
    val complaintState = MutableStateFlow<Any?>(null)
    val complaintStateFlow: StateFlow<Any?> = complaintState
    val cachedFlow = AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow

    /** The root screen's state; isLoading shows the full-screen progress. */
    val screenState: StateFlow<RootViewState> = uiStateFlow

    /** RootScreen starts at "Main" when true and at "Login" otherwise. */
    val isLoggedIn: StateFlow<Boolean> = profileStateFlow

    private val effects = MutableStateFlow<RootViewEffect>(RootViewEffect.Nothing)

    /** The effect RootScreen has to carry out; Nothing when there is none. */
    val viewEffect: StateFlow<RootViewEffect> = effects.asStateFlow()

    init {
        val currentProfile = sessionHolder.profileFlow.value
        // The name prompt is skipped for the anonymous profile. Otherwise it runs when the flag is
        // set or the user name is blank.
        if (
            currentProfile.id != "anonymous" &&
            (currentProfile.requireNameAfterLogin || currentProfile.userName.isBlank())
        ) {
            // With main.immediate, the prompt starts at once when already on the main thread
            // instead of waiting for a dispatch.
            viewModelScope.launch(AppDispatchers.main.immediate) { sendUserNameAction() }
        }

        // These four startup jobs run concurrently, and nothing here orders them against each
        // other.
        viewModelScope.launch { rootSuspendRefresh(this@RootViewModel) }
        viewModelScope.launch { rootSecondRefresh(this@RootViewModel) }
        viewModelScope.launch(AppDispatchers.io) { rootViewModelObserver() }
        viewModelScope.launch(AppDispatchers.io) { rootThirdRefresh(this@RootViewModel) }
        // Root effects that RootScreen can carry out are handed on as view effects.
        viewModelScope.launch {
            complaintState.collect { effect ->
                when (effect) {
                    is RedirectEffect -> effects.value = RootViewEffect.Navigate(effect.route, effect.navOptions)
                    is app.events2.RedirectByObject -> effects.value = RootViewEffect.NavigateTo(effect.route)
                    is ShowAlertEffect -> effects.value = RootViewEffect.Snackbar(effect.text, effect.isError)
                    is Complaint -> {
                        effects.value = RootViewEffect.ComplaintSheet(effect.obj)
                        // Handed on: cleared, so that a complaint about the same item after the form was closed opens it again.
                        complaintState.value = null
                    }
                    is ShowPostPinDialogRequest -> {
                        effects.value = RootViewEffect.PostPinDialog(effect.postId)
                        // Handed on: cleared, so that the same post's dialog (unpin after pin) is raised again.
                        complaintState.value = null
                    }
                }
            }
        }
    }

    override fun onEvent(event: RootEvent) = this.handleEvent(event)

    fun handleEvent(event: RootEvent) {
        when {
            // Events that carry data are matched with is.
            event is CloseScreen -> {
                viewModelScope.launch(AppDispatchers.io) { rootLogCleanLambda(this@RootViewModel, event) }
            }
            event is ShowAlert -> {
                viewModelScope.launch(AppDispatchers.io) { rootUpdateLambda(this@RootViewModel, event) }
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
                        // No dispatcher is given here, so this runs on viewModelScope's default
                        // main dispatcher rather than io.
                        viewModelScope.launch { handleIntentAction(this@RootViewModel, event) }
                    }
                    event is NavDestinationChanged -> {
                        // Reports a tab switch only when both the previous and the new route map to tabs
                        val newItem = NavItemLookup.findByRoute(event.route)
                        if (newItem != null) {
                            // selectedChatKey holds the last route seen, tab or not. It is null on
                            // the first event, so the first tab shown is never reported as a
                            // change.
                            val previous = selectedChatKey?.let { NavItemLookup.findByRoute(it) }
                            if (previous != null && newItem != previous) {
                                eventBus.tryEmit(BottomNavBarItemChanged(previous, newItem))
                            }
                        }
                        // This is stored even for routes that are not tabs. Passing through such a
                        // route leaves no previous tab, so the following tab change is not
                        // reported.
                        selectedChatKey = event.route
                    }
                    event is BottomNavBarItemClick -> {
                        eventBus.tryEmit(BottomNavBarItemClicked(event.current, event.clicked))
                    }
                    event is Donate -> {
                        viewModelScope.launch(AppDispatchers.io) { postSourceEntryAction(event) }
                    }
                    event is ShowChangePostPinDialog -> {
                        viewModelScope.launch(AppDispatchers.io) { setRootStateFromSource(event) }
                    }
                    event is Redirect -> {
                        viewModelScope.launch(AppDispatchers.io) { rootLogSaveLambda(this@RootViewModel, event) }
                    }
                }
            }
        }
    }

    /** Events of RootScreen and of the screens and interactors that address the root. */
    fun onEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.Navigate -> handleEvent(NavDestinationChanged(event.route))
            is ScreenEvent.NavItemChanged -> handleEvent(BottomNavBarItemClick(event.current, event.clicked))
            is ScreenEvent.ShowAlert -> effects.value = RootViewEffect.Snackbar(event.message, event.isErrorAlert)
            is ScreenEvent.Alert -> effects.value = RootViewEffect.Snackbar(event.message, event.fromApi)
            is ScreenEvent.ComplainAction -> effects.value = RootViewEffect.ComplainDialog(
                ScreenEvent.SendComplaint(event.isPost, event.authorName, event.targetId)
            )
            is ScreenEvent.SendComplaint -> viewModelScope.launch(AppDispatchers.io) {
                val result = if (event.isPost) {
                    router.complainPost(event.blogUrl, event.targetId)
                } else {
                    router.complainBlog(event.blogUrl)
                }
                // A failed request is reported; a sent complaint needs no message.
                result.exceptionOrNull()?.let { error ->
                    effects.value = RootViewEffect.Snackbar(error.message ?: error.toString(), true)
                }
            }
            ScreenEvent.StoragePermissionDenied -> effects.value = RootViewEffect.AccessStorage
            ScreenEvent.UpdateRequired -> effects.value = RootViewEffect.RequiredUpdate
            ScreenEvent.ShowRateDialog -> effects.value = RootViewEffect.RateUs
            ScreenEvent.FavoriteBlogsRequired -> effects.value = RootViewEffect.Navigate(app.jobs.BottomNavTab.SUBSCRIPTIONS.route)
        }
    }

    /** RootScreen calls this once it has carried out the current effect. */
    fun consumeEffect() {
        effects.value = RootViewEffect.Nothing
    }

    /** Shows the audio player panel (an intent asked to open the player). */
    fun expandPlayer() {
        effects.value = RootViewEffect.ExpandPlayer
    }

    /**
     * Back presses the nav graph does not take (at its start destination) end here: the app goes
     * to the background like the home button does, so playback and state survive.
     */
    fun onBackPressed() {
        val home = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(home)
    }

    /** An intent the activity received (launch or onNewIntent). */
    fun processIntent(intent: Intent) = onEvent(IntentEvent(intent))

    companion object {
        fun factory(application: Application): ViewModelProvider.Factory = viewModelFactory {
            initializer(RootViewModelInitializer(application))
        }
    }
}
