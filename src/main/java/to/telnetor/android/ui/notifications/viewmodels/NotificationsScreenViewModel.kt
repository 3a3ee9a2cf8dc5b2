/*
 * Drives the notifications screen. It exposes a Compose state of type SubState, a one-shot event
 * flow for navigation and scrolling, and a flow of cached notifications mapped to item view
 * states. onScreenCreated starts the cache observer and ties each change of the count flow to
 * refresh. refresh starts a load job through launchLoad and adjusts the shown state while it runs.
 * The loading, read marking and deleting are handed to continuation classes that receive this view
 * model.
 */
package to.telnetor.android.ui.notifications.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import concurrency.AppSchedulers
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.feed2.SubState
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lazy.PendingJump
import mapping.PostUnitSummarizer
import notifications2.LoadNotificationContinuation
import notifications2.ObserveCacheContinuation
import notifications2.SyncRemoteNotificationStateContinuation
import notifications2.UpdateLoadStateContinuation
import app.blog.model.NotificationType
import app.screens.NotificationsScreenState
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName
import app.ui6.BaseState
import app.ui6.ItemClick
import app.ui6.ItemDelete
import app.ui6.ItemsLayoutChange
import app.ui6.NavigateToPost
import app.ui6.NavigateToVideoStream
import app.ui6.NotificationItemViewState
import java.util.concurrent.atomic.AtomicInteger

@ScreenName("NotificationsScreen")
class NotificationsScreenViewModel : BaseViewModel() {
    internal val analytics = AppHelpers.getSubscriptionStatus()

    internal val appServices = AppHelpers.getQueueState()
    private var refreshJob: Job? = null
    /**
     * Gives each load a rising request id: the first launchLoad passes 0, the next 1, and so on.
     */
    internal val requestCounter = AtomicInteger(0)

    /**
     * Each cache emission is mapped to view states, and equal consecutive lists are dropped, so
     * collectors see only real changes.
     */
    internal val notificationsFlow: Flow<List<NotificationItemViewState>> = appServices.observeNotifications()
        .map { dataFlowHelper.map(it) }
        .distinctUntilChanged()
        .flowOn(AppSchedulers.mainDispatcher)

    private var started = false
    internal var lastCacheValue: List<NotificationItemViewState>? = null

    private val dataFlowHelper = PostUnitSummarizer()

    // ids of the notifications in the current state that are not read yet
    private var pendingIds: List<Long> = emptyList()

    internal var pendingJump: PendingJump? = null

    private val uiState = mutableStateOf<SubState>(EmptyList)

    /**
     * With UNLIMITED capacity, trySend never fails for lack of space; receiveAsFlow hands each
     * event to one collector only.
     */
    private val uiEvents = Channel<Any>(CHANNEL_SIZE)

    val eventFlow: Flow<Any> = uiEvents.receiveAsFlow()

    fun getUiState(): SubState {
        return uiState.value
    }

    override fun onScreenCreated() {
        super.onScreenCreated()
        // The started flag keeps the observers from being launched twice if the screen is created
        // again for the same view model.
        if (!started) {
            started = true
            viewModelScope.launch {
                ObserveCacheContinuation(this@NotificationsScreenViewModel)
            }
            // With a null initial value and eager sharing, collecting emits at once, so the count
            // flow triggers a refresh at start as well as on each later change.
            val countState = appServices.countFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)
            viewModelScope.launch {
                countState.collect { refresh(false) }
            }
            // This start refresh and the first count emission can overlap. Both pass false, so the
            // later one returns early while the first job is still active.
            viewModelScope.launch {
                refresh(false)
            }
        }
    }

    /**
     * With cancel true, a running load is replaced; with false, a running load is left alone and
     * nothing changes. When a new load starts, a list with items is kept and marked refreshing,
     * while an empty list or an error becomes EmptyList.
     */
    fun refresh(cancel: Boolean) {
        if (launchLoad(cancel)) {
            val state = getUiState()
            when (state) {
                is EmptyList -> Unit
                is ChatMessageResult<*> -> {
                    val data = state.value as NotificationsScreenState
                    updateState(
                        if (data.notifications.isNotEmpty()) {
                            ChatMessageResult(data.copy(isRefreshing = true))
                        } else {
                            EmptyList
                        }
                    )
                }

                is ErrorResult -> updateState(EmptyList)
            }
        }
    }

    fun launchLoad(
        cancel: Boolean
    ): Boolean {
        // Returns false only when cancel is false and the previous job is still active; a finished
        // or cancelled job lets a new load start.
        if (cancel) {
            refreshJob?.cancel()
        } else {
            val refreshJob = refreshJob
            if (refreshJob != null && refreshJob.isActive) {
                return false
            }
        }
        val requestId = requestCounter.getAndIncrement()
        refreshJob = viewModelScope.launch {
            UpdateLoadStateContinuation(this@NotificationsScreenViewModel, requestId)
        }
        return true
    }

    fun handleEvent(event: BaseState) {
        when (event) {
            is ItemClick -> {
                // A missing blogServerId or postId means no navigation is sent, but the item is
                // still passed to the read-marking continuation below.
                val item = event.item
                if (item.type == NotificationType.VIDEO_STREAM_START) {
                    item.blogServerId?.let {
                        uiEvents.trySend(NavigateToVideoStream(blogServerId = it))
                    }
                } else {
                    item.postId?.let {
                        uiEvents.trySend(NavigateToPost(postId = it, commentServerId = item.commentServerId))
                    }
                }
                // Marking read runs in the app-wide scope, so it keeps going after this view model
                // is cleared. Navigation is sent before it.
                AppHelpers.getCoroutineScope().launch(AppSchedulers.mainDispatcher) {
                    LoadNotificationContinuation(item, this@NotificationsScreenViewModel)
                }
            }
            is ItemDelete -> {
                val id = event.item.id
                // Unlike the click handler, this runs in viewModelScope, so it stops if the view
                // model is cleared.
                viewModelScope.launch(AppSchedulers.mainDispatcher) {
                    SyncRemoteNotificationStateContinuation(this@NotificationsScreenViewModel, id)
                }
            }
            is ItemsLayoutChange -> {
                val pendingJumpValue = pendingJump
                // The pending jump is used up once its layout arrives, even when the index does
                // not match. ScrollToTop is sent only when the first visible index
                // equals the jump index.
                if (pendingJumpValue != null && event.notifications == pendingJumpValue.id) {
                    pendingJump = null
                    val range = event.visibleItemsIndexes
                    if (range != null && range.first == pendingJumpValue.index) {
                        uiEvents.trySend(ScrollToTop)
                    }
                }
            }
        }
    }

    fun updateState(state: SubState) {
        uiState.value = state
        // pendingIds changes only for a result state; EmptyList and ErrorResult keep the previous
        // ids. Example: item 1 read and items 2 and 3 unread give pendingIds [2, 3].
        if (state is ChatMessageResult<*>) {
            @Suppress("UNCHECKED_CAST")
            val notifications = (state.value as NotificationsScreenState).notifications as List<NotificationItemViewState>
            pendingIds = notifications.filter { notification -> !notification.isRead }
                .map { it.id }
        }
    }

    companion object {
        private const val CHANNEL_SIZE = Channel.UNLIMITED
    }
}
