/*
 * Shared helpers kept as static members of a companion object: Compose screens for video, audio,
 * chat and notifications, plus timing, text and coroutine utilities. Each screen gets its view
 * model from viewModel(), registers that model's lifecycle observer, and builds a Scaffold whose
 * top bar and body come from feature packages. The chat path runs ChatScreen, then
 * ChatScreenContent, which stacks ChatListSwitch (drawn through CrossfadeState and
 * CrossfadeTransition), ChatMessages and ChatKeyboardPanel, which in turn delegates to
 * KeyboardPanel. The notifications path feeds one-off view-model effects through CollectEffects.
 * State shared beyond a single call lives in ServiceLocator, in the static fields of
 * AudioPlayerKeepAliveService and in pendingKey.
 */
package app.parcel

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.activity.compose.BackHandler
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import audio.AudioScreenContent
import audio.AudioTopBar
import audio.audioItems
import audiofiles.AudioTrackRow
import audiofiles.DownloadedAudioItem
import audiofiles.TrackDescription
import audiofiles.rememberTrackState
import chat.ChatClosedFooter
import chat.ChatError
import chat.ChatListHeader
import chat.ChatListSwitchState
import chat.ChatScreenEffects
import chat.ChatScreenId
import chat.ChatTopBar
import chat.ChatUnavailableDialog
import chat.ErrorListMode
import chat.MessageInput
import chat.PagedItems
import chat.ReplyPreview
import chat.chatMessageItems
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import common.AppButton
import to.telnetor.android.ui.components.ErrorView as ErrorScreen
import common.LoadingContainer
import to.telnetor.android.ui.components.FullScreenCircularProgress as LoadingIndicator
import common.OnLifecycleEvent
import common.SystemBarsEffect
import common.ViewState
import common.autoTest
import common.EmptyState
import common.pxToDpValue
import common.rememberBottomContentPadding
import common.rememberFragmentActivity
import common.rememberSnackbarController
import common.toPxInt
import core.ServiceLocator
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.NoSuchElementException
import keyboard.EmojiPanel
import keyboard.KeyboardEvent
import keyboard.KeyboardSizeState
import app.smile.KeyboardState
import keyboard.trackKeyboardHeight
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.ErrorReporter
import app.blog.viewstate.AuthorViewState
import media.MediaDataSource
import media.MediaFilter
import media.authorMediaItems
import navigation.AppNavController
import navigation.LocalContentPadding
import navigation.LocalNavigation
import notifications.FocusClearingConnection
import notifications.NotificationItem
import notifications.NotificationsEmptyItem
import notifications.NotificationsScreenBody
import notifications.NotificationsState
import notifications.NotificationsTopBar
import notifications.handleNotificationEffect
import notifications.notificationItems
import notifications.scrollToTopOnNewItems
import services.isForegroundStartNotAllowed
import app.theme.AppTheme
import theme.PlayerBackground
import to.telnetor.android.App
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.domain.services.RegisterFcmTokenService
import to.telnetor.android.service.AudioPlayerKeepAliveService
import to.telnetor.android.ui.audio.viewmodels.AudioViewModel
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import to.telnetor.android.ui.youtube.YoutubeScreenViewModel
import youtube.YoutubePlayerHolder

/**
 * Base type whose kind, fixed at construction, decides how toString behaves; each subclass answers
 * events through handleEvent.
 */
abstract class AppUiHelpers(@field:JvmField val kind: Int) {
    abstract fun handleEvent(event: Any?): Any?
    // Read only by toString for kind 25; the mappers of other kinds have nothing to describe.
    open fun getDescription(): String = ""

    /**
     * Only kind 25 swaps the default Object text for the subclass's description; every other kind
     * keeps the class-and-hash form.
     */
    override fun toString(): String {
        return when (kind) {
            25 -> getDescription()
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var pendingKey: String? = null

        /**
         * Hosts the shared player's Android view full screen. When YoutubePlayerHolder has no
         * instance it returns before emitting anything, so the screen stays blank and no effect or
         * back handler is registered.
         */
        @JvmStatic
        @Composable
        fun YoutubeScreen(navController: AppNavController, model: YoutubeScreenViewModel = viewModel()) {
            OnLifecycleEvent(model.lifecycleObserver)
            val activity = rememberFragmentActivity()
            val player = YoutubePlayerHolder.instance ?: return
            Box(Modifier.fillMaxSize().background(PlayerBackground, RectangleShape)) {
                // The factory runs once, when the view is first created, so a later recomposition
                // with a different navController or activity does not rebuild the player view.
                AndroidView(
                    factory = { context -> player.createPlayerView(context, navController, activity) },
                    modifier = Modifier.fillMaxSize()
                )
            }
            // Keyed on Unit, so the player attaches to the activity once each time this screen
            // enters composition, after the first frame has been laid out.
            LaunchedEffect(Unit) {
                player.attachToActivity(activity)
            }
            // The handler is enabled, so a back press is consumed here and only releases the
            // player; any further navigation is left to the player's own code.
            BackHandler { player.release() }
        }

        /**
         * Picks the anchor to settle on after a drag, using the nearest anchor at or below the
         * offset and the nearest at or above it, each within a tolerance of 0.001.
         */
        @JvmStatic
        fun findNearestSnapOffset(
            offset: Float,
            lastValue: Float,
            anchors: Set<Float>,
            thresholds: (Float, Float) -> Float,
            velocity: Float,
            velocityThreshold: Float
        ): Float {
            val lower = anchors.filter { it <= offset + 0.001 }.maxOrNull()
            val upper = anchors.filter { it >= offset - 0.001 }.minOrNull()
            // When the offset sits on an anchor, or lies beyond the last anchor on either side,
            // only one candidate remains and it is returned at once without consulting velocity or
            // thresholds.
            val candidates = when {
                lower == null -> listOfNotNull(upper)
                upper == null -> listOf(lower)
                lower == upper -> listOf(lower)
                else -> listOf(lower, upper)
            }
            // Reached only with an empty anchor set, in which case the position does not move.
            if (candidates.isEmpty()) {
                return lastValue
            }
            if (candidates.size == 1) {
                return candidates[0]
            }

            val first = candidates[0]
            val second = candidates[1]
            // Worked example: anchors {0, 100}, offset 40, lastValue 0, velocity 0,
            // velocityThreshold 50, and thresholds(0, 100) returning 50. Moving up from the last
            // value, the lower anchor wins only if velocity stays below the threshold and the
            // offset has not passed 50, so 0 is returned. A velocity of 60 would give 100 instead.
            val pickFirst = if (lastValue <= offset) {
                velocity < velocityThreshold && offset < thresholds(first, second)
            } else {
                // When the drag moved downward from lastValue, a fast enough negative velocity, or
                // an offset that has not crossed thresholds(upper, lower), keeps the lower anchor.
                velocity <= -velocityThreshold || !(offset > thresholds(second, first))
            }
            return if (pickFirst) first else second
        }

        @JvmStatic
        fun applyAlpha(modifier: Modifier, alpha: Float): Modifier {
            // At full opacity the modifier comes back unchanged, so no graphics layer is added.
            if (alpha == 1.0f) {
                return modifier
            }
            return modifier.graphicsLayer(alpha = alpha)
        }

        // Suspends until the producer channel is closed, then runs [block].
        suspend fun awaitCloseCallbackFlow(scope: ProducerScope<*>, block: () -> Unit) {
            // The current coroutine's Job is compared with scope by identity, so the check passes
            // only when called from inside the producer coroutine itself and not from a child or
            // another coroutine.
            check(currentCoroutineContext()[Job] === scope) { "awaitClose() can only be invoked from the producer context" }
            // The block sits in finally, so it runs both when the channel closes and when the
            // waiting coroutine is cancelled first.
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    scope.invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        /**
         * Returns the absolute time of a job's next run from its enqueue time and its retry and
         * period settings. Four cases are checked in order: a schedule override, backoff, periodic
         * timing and one-time timing.
         */
        @JvmStatic
        fun computeNextRunTime(
            isBackedOff: Boolean,
            runAttemptCount: Int,
            backoffPolicy: BackoffPolicy,
            backoffDelayDuration: Long,
            lastEnqueueTime: Long,
            periodCount: Int,
            isPeriodic: Boolean,
            initialDelay: Long,
            flexDuration: Long,
            intervalDuration: Long,
            nextScheduleTimeOverride: Long
        ): Long {
            // An override applies only to periodic work and takes priority over backoff. After the
            // first period it cannot fall earlier than 900000 past lastEnqueueTime; for example,
            // with lastEnqueueTime 1000000 an override of 1500000 becomes 1900000.
            if (nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
                if (periodCount != 0) {
                    val minimumNext = lastEnqueueTime + 900000L
                    if (nextScheduleTimeOverride < minimumNext) {
                        return minimumNext
                    }
                }
                return nextScheduleTimeOverride
            }
            if (isBackedOff) {
                // Linear backoff multiplies the delay by the attempt count; otherwise the delay
                // doubles per attempt through scalb. With a delay of 30000 and 3 attempts, linear
                // gives 90000 and the doubling branch gives 30000 × 2² = 120000.
                val delay = if (backoffPolicy == BackoffPolicy.LINEAR) {
                    backoffDelayDuration * runAttemptCount
                } else {
                    Math.scalb(backoffDelayDuration.toFloat(), runAttemptCount - 1).toLong()
                }
                // The backoff delay is capped at 18000000, so large attempt counts cannot push the
                // next run further out than that.
                return lastEnqueueTime + (if (delay > 18000000L) 18000000L else delay)
            }
            if (isPeriodic) {
                // The first period waits initialDelay and later periods wait intervalDuration.
                // When flex is shorter than the interval, the first run is also shifted to the
                // start of the flex window: interval 3600000, flex 900000 and initialDelay 0 give
                // lastEnqueueTime + 2700000.
                val next = if (periodCount == 0) lastEnqueueTime + initialDelay else lastEnqueueTime + intervalDuration
                if (flexDuration != intervalDuration && periodCount == 0) {
                    return intervalDuration - flexDuration + next
                }
                return next
            }
            // For one-time work, a lastEnqueueTime of -1 yields Long.MAX_VALUE, a time that is
            // never reached.
            if (lastEnqueueTime == -1L) {
                return Long.MAX_VALUE
            }
            return lastEnqueueTime + initialDelay
        }

        /**
         * Reads the platform's emoji consistency set by reflection, so the code also runs where
         * that class or method is absent. A missing class, a failing call, a result that is not a
         * Set, or any element that is not an IntArray all yield an empty set.
         */
        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            return try {
                val emojiConsistencyClass = Class.forName("android.text.EmojiConsistency")
                val getSet = emojiConsistencyClass.getMethod("getEmojiConsistencySet")
                val result = getSet.invoke(null)
                val set = result as? Set<*> ?: return emptySet<Any>()
                if (set.any { it !is IntArray }) emptySet<Any>() else set
            } catch (_: Throwable) {
                emptySet<Any>()
            }
        }

        @JvmStatic
        fun hasInputType(text: EditText): Boolean {
            // An EditText whose input type is TYPE_NULL does not take keyboard input, and this
            // returns false for it.
            return text.inputType != InputType.TYPE_NULL
        }

        @JvmStatic
        fun isNotContinuationByte(byte: Byte): Boolean {
            // In UTF-8, continuation bytes are 0x80 through 0xBF, which are -128 through -65 as
            // signed Kotlin bytes. So this is true for ASCII bytes (0 to 127) and lead bytes (-64
            // to -1), and false only for continuation bytes.
            return byte > -65
        }

        @OptIn(ExperimentalCoroutinesApi::class)
        @JvmStatic
        fun <T> createChannel(
            scope: CoroutineScope,
            capacity: Int = 0,
            block: suspend ProducerScope<T>.() -> Unit
        ): ReceiveChannel<T> {
            // The default capacity of 0 makes a rendezvous channel, so each send waits until a
            // receiver takes the value. produce closes the channel when block finishes.
            return scope.produce(capacity = capacity, block = block)
        }

        @JvmStatic
        @Composable
        fun rememberSizeState(): KeyboardSizeState {
            // One KeyboardSizeState per call site, kept across recompositions; KeyboardPanel reads
            // and writes both of its heights on every pass.
            return remember { KeyboardSizeState() }
        }

        /**
         * Shows the button only while the shared action-button state reports it visible, passing
         * the busy flag through to the content.
         */
        @JvmStatic
        @Composable
        fun ActionButton(text: String, modifier: Modifier, onClick: () -> Unit) {
            val isVisible: Boolean
            val isBusy: Boolean
            // In preview or inspection mode ServiceLocator is not read at all, and the button is
            // never shown there.
            if (!LocalInspectionMode.current) {
                isVisible = ServiceLocator.actionButtonState().isVisible.collectAsState().value
                isBusy = ServiceLocator.actionButtonState().isBusy.collectAsState().value
            } else {
                isVisible = false
                isBusy = false
            }
            if (isVisible) {
                ActionButtonContent(text, isBusy, onClick, modifier)
            }
        }

        @JvmStatic
        @Composable
        fun ActionButtonContent(text: String, isBusy: Boolean, onClick: () -> Unit, modifier: Modifier) {
            // A busy button is disabled and shows its loading state at the same time, so repeated
            // taps cannot fire while work is running.
            val enabled = !isBusy
            val icon = painterResource(2131233633)
            val tint = AppTheme.colors.buttonContent
            AppButton(
                onClick,
                text,
                modifier.autoTest(),
                icon = icon,
                iconTint = tint,
                height = 44,
                enabled = enabled,
                badge = null,
                isLoading = isBusy
            )
        }

        @JvmStatic
        @Composable
        fun AudioList(modifier: Modifier, model: AudioViewModel, onOpenPlayer: () -> Unit) {
            // The state is collected with the lifecycle, so updates stop while the screen is below
            // STARTED.
            val state = model.state.collectAsStateWithLifecycle()
            val items = state.value.items
            // Box draws its children in order, so the list is composed on top of the empty or
            // loading container.
            Box(modifier.fillMaxSize()) {
                LoadingContainer(items.isEmpty()) {
                    EmptyAudioState()
                }
                val snackbar = rememberSnackbarController()
                val contentPadding = rememberBottomContentPadding(false)
                LazyColumn(Modifier.fillMaxSize(), contentPadding = contentPadding) {
                    audioItems(items, onOpenPlayer, state, snackbar, model)
                }
            }
        }

        /**
         * Keeps the keep-alive service in step with the player's notification. An ongoing
         * notification means the service must run in the foreground; no notification, or one that
         * is not ongoing, means it leaves the foreground.
         */
        @JvmStatic
        fun updateAudioPlaybackService(context: App) {
            val notification = ServiceLocator.audioPlayer().notification
            // Both the null check and the ongoing flag must hold; a notification without
            // FLAG_ONGOING_EVENT falls through to the stop branch below.
            if (notification != null && (notification.flags and Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT) {
                try {
                    // A live service instance is only asked to refresh its foreground state, which
                    // avoids sending another start command.
                    val service = AudioPlayerKeepAliveService.instance
                    if (service != null) {
                        service.updateForeground()
                        return
                    }
                    val intent = Intent(context, AudioPlayerKeepAliveService::class.java)
                    // The flag is set before startForegroundService is called, so it is already
                    // true when the service starts running.
                    AudioPlayerKeepAliveService.startRequested = true
                    context.startForegroundService(intent)
                    return
                } catch (e: Exception) {
                    // On API 31 and later, a refused foreground start clears the flag again; every
                    // exception, refused or not, is reported and the method returns.
                    if (Build.VERSION.SDK_INT >= 31 && isForegroundStartNotAllowed(e)) {
                        AudioPlayerKeepAliveService.startRequested = false
                    }
                    ErrorReporter.report(e, ErrorReporter.DEFAULT)
                    return
                }
            }
            val service = AudioPlayerKeepAliveService.instance
            if (service != null) {
                // stopForeground removes the notification only when there is none left to show.
                // With no notification the service also stops itself; otherwise it keeps running
                // in the background with a refreshed notification and state.
                service.stopForeground(notification == null)
                if (notification == null) {
                    service.stopSelf()
                } else {
                    AudioPlayerKeepAliveService.refreshNotification()
                    AudioPlayerKeepAliveService.updateState()
                }
            }
        }

        @JvmStatic
        @Composable
        fun EmptyAudioState() {
            EmptyState(
                modifier = Modifier.fillMaxSize(),
                icon = AppTheme.icons.emptyAudio,
                title = stringResource(2131951672),
                subtitle = stringResource(2131951670)
            )
        }

        @JvmStatic
        @Composable
        fun DownloadedAudioRow(
            item: DownloadedAudioItem,
            screenStatName: String,
            onClick: (Any?) -> Unit,
            onMoreClick: () -> Unit,
            onDeleteDownloadedClick: () -> Unit
        ) {
            val post = item.post
            val file = item.file
            val media = item.media
            val owner = item.owner
            // The description is rebuilt only when post, owner or media change, and it is null
            // unless both post and media are present; the row renders nothing in that case.
            val details = remember(post, owner, media) {
                val currentPost = item.post
                if (currentPost != null && media != null) {
                    TrackDescription(owner, currentPost, media)
                } else {
                    null
                }
            }
            if (details != null) {
                // The unit is derived once per file. If it is null, title and artist are empty
                // strings.
                val unit = remember(file) { file.toPostUnit() }
                // The title falls back in order: unit title, unit track, description title, then
                // "". For a unit with no title but track "Intro", the row shows "Intro".
                val title = if (unit != null) unit.title ?: unit.track ?: details.title ?: "" else ""
                // The artist falls back from the unit's artist to the description's artist, then
                // to "".
                val artist = if (unit != null) unit.artist ?: details.artist ?: "" else ""
                AudioTrackRow(
                    title,
                    artist,
                    unit,
                    rememberTrackState(details),
                    false,
                    screenStatName,
                    showDivider = false,
                    onClick = onClick,
                    onMoreClick = onMoreClick,
                    onDeleteDownloadedClick = onDeleteDownloadedClick
                )
            }
        }

        @JvmStatic
        @Composable
        fun AudioScreen() {
            val model = viewModel<AudioViewModel>()
            OnLifecycleEvent(model.lifecycleObserver)
            val navigation = LocalNavigation.current
            // Status and navigation bar padding sit on the Scaffold, so both the top bar and the
            // content stay clear of the system bars.
            Scaffold(
                modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
                topBar = { AudioTopBar(navigation) }
            ) { padding ->
                AudioScreenContent(padding, model, navigation)
            }
        }

        @JvmStatic
        @Composable
        fun ChatMessages(
            modifier: Modifier,
            pages: PagedItems?,
            model: ChatScreenViewModel,
            navigation: AppNavController,
            onLoadPrevious: () -> Unit,
            error: ChatError?,
            listState: LazyListState
        ) {
            val screenState = model.screenModel.state.value
            // With no pages or no load state the list counts as idle.
            val isIdle = pages?.loadState?.isIdle() ?: true
            Box(modifier) {
                // reverseLayout puts item 0 at the bottom, so the newest messages sit next to the
                // input, and the list grows upward.
                LazyColumn(Modifier.fillMaxSize(), state = listState, reverseLayout = true) {
                    chatMessageItems(error, isIdle, pages, onLoadPrevious, screenState, navigation, model)
                }
            }
            ChatScrollEffect(listState, model)
            // Always enabled, so every back press on this screen goes to the view model instead of
            // popping the navigation stack directly.
            BackHandler(true) { model.onBackPressed() }
        }

        @JvmStatic
        @Composable
        fun ChatScreenContent(navigation: AppNavController, model: ChatScreenViewModel, modifier: Modifier) {
            val state = model.chatState.collectAsState().value
            // Pages are collected only when a source exists; until then, pages and the initial
            // list state stay null.
            val pagesFlow = state.source?.pages
            val pagesState = if (pagesFlow == null) null else pagesFlow.collectAsState()
            val pages = pagesState?.value
            val isIdle = state.source?.isIdle() ?: true
            // The list state that starts at initialIndex is created only once pages exist. Before
            // that, ChatMessages receives a separate plain state created at its own call site, and
            // ChatScreenEffects receives null.
            val initialListState = if (pages != null) rememberLazyListState(state.initialIndex) else null
            Column(modifier.fillMaxSize().padding(LocalContentPadding.current)) {
                // An error forces ErrorListMode. Otherwise the source header's mode is used,
                // falling back to the default mode when there is no source or header.
                val mode = if (state.error != null) {
                    ErrorListMode
                } else {
                    state.source?.header?.mode ?: state.defaultMode
                }
                // A new switch state object is created only when mode or idleness changes, and
                // that new object is what starts a crossfade in ChatListSwitch.
                val switchState = remember(mode, isIdle) { ChatListSwitchState(mode, isIdle) }
                ChatListSwitch(switchState) { model.onListSwitchClick() }
                ChatMessages(
                    Modifier.fillMaxSize().weight(1.0f),
                    pages,
                    model,
                    navigation,
                    { model.onLoadPrevious() },
                    state.error,
                    initialListState ?: rememberLazyListState()
                )
                if (state.showUnavailable) {
                    ChatUnavailableDialog { navigation.popBackStack() }
                }
                // An error shows the closed footer unless a reply preview is visible; in every
                // other case the reply preview (when shown), the input and the emoji panel appear.
                if (state.error != null && !state.input.isReplyVisible) {
                    ChatClosedFooter()
                } else {
                    val inputState = state.input
                    if (inputState.isReplyVisible) {
                        ReplyPreview(inputState.reply)
                    }
                    MessageInput(model)
                    ChatKeyboardPanel(model)
                }
            }
            ChatScreenEffects(model, initialListState, navigation)
        }

        @JvmStatic
        @Composable
        fun ChatScreen(navigation: AppNavController, chatScreenId: ChatScreenId) {
            // The factory runs only when no model for this owner exists yet, so chatScreenId is
            // used only when the model is first created.
            val model = viewModel { ChatScreenViewModel(chatScreenId) }
            OnLifecycleEvent(model.lifecycleObserver)
            Scaffold(
                modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
                topBar = { ChatTopBar(model) }
            ) { padding ->
                ChatScreenContent(navigation, model, Modifier.padding(padding))
            }
            // Keyed on Unit, so onScreenOpened runs once each time the screen enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                model.onScreenOpened()
            }
            SystemBarsEffect()
        }

        @JvmStatic
        @Composable
        fun ChatScrollEffect(listState: LazyListState, model: ChatScreenViewModel) {
            // Scroll observation restarts only when a different list state object is passed in.
            LaunchedEffect(listState) {
                model.observeScroll(listState)
            }
        }

        /**
         * Cross-fades between the states of a transition, keeping every state that is still fading
         * in the composition. currentlyVisible holds the states on screen, and contentMap holds
         * one fading composable for each.
         */
        @JvmStatic
        @Composable
        fun <T> CrossfadeTransition(
            transition: Transition<T>,
            modifier: Modifier,
            animationSpec: FiniteAnimationSpec<Float>,
            contentKey: (T) -> Any? = { it },
            content: @Composable (T) -> Unit
        ) {
            val currentState = transition.currentState
            val currentlyVisible = remember { mutableStateListOf<T>().apply { add(currentState) } }
            val contentMap = remember { mutableScatterMapOf<T, @Composable () -> Unit>() }
            val targetState = transition.targetState
            // Once the transition settles, every state except the target is dropped and the map is
            // cleared, so the next pass rebuilds content only for the target.
            if (currentState == targetState) {
                if (currentlyVisible.size != 1 || currentlyVisible[0] != targetState) {
                    currentlyVisible.removeAll { it != transition.targetState }
                    contentMap.clear()
                }
            }
            // Runs when the target has no content yet. A visible state with the same contentKey is
            // replaced in place; otherwise the target is appended. Going from A to B turns [A]
            // into [B's predecessor A, B]: A fades out while B fades in, and after settling only
            // [B] remains.
            if (!contentMap.containsKey(targetState)) {
                var replacementIndex = 0
                val iterator = currentlyVisible.listIterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        replacementIndex = -1
                        break
                    }
                    if (contentKey(iterator.next()) == contentKey(targetState)) {
                        break
                    }
                    replacementIndex++
                }
                if (replacementIndex == -1) {
                    currentlyVisible.add(targetState)
                } else {
                    currentlyVisible[replacementIndex] = targetState
                }
                // Every entry is rebuilt so that each lambda captures the current list, not only
                // the new target.
                contentMap.clear()
                for (index in 0 until currentlyVisible.size) {
                    val stateForContent = currentlyVisible[index]
                    contentMap[stateForContent] = {
                        val alpha = transition.animateFloat(transitionSpec = { animationSpec }) {
                            if (it == stateForContent) 1f else 0f
                        }
                        Box(Modifier.graphicsLayer { this.alpha = alpha.value }) {
                            content(stateForContent)
                        }
                    }
                }
            }
            Box(modifier) {
                for (index in 0 until currentlyVisible.size) {
                    val stateForContent = currentlyVisible[index]
                    // Keying by contentKey keeps each state's composition, and its remembered
                    // values, tied to that state even as list positions shift.
                    key(contentKey(stateForContent)) {
                        contentMap[stateForContent]?.invoke()
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun <T> CrossfadeState(
            targetState: T,
            modifier: Modifier = Modifier,
            animationSpec: FiniteAnimationSpec<Float> = tween(),
            label: String = "Crossfade",
            content: @Composable (T) -> Unit
        ) {
            // updateTransition follows targetState, and the default contentKey means states that
            // compare equal share one content slot.
            val transition = updateTransition(targetState, label)
            CrossfadeTransition(transition, modifier, animationSpec, content = content)
        }

        @JvmStatic
        @Composable
        fun AuthorMediaList(
            authorViewState: AuthorViewState,
            filter: MediaFilter,
            mediaDataSource: MediaDataSource,
            lazyListState: LazyListState,
            navigation: AppNavController,
            onEvent: (Any?) -> Unit
        ) {
            // Collected pages are passed to the item builder together with the data source, and
            // the list's content padding comes from the navigation host.
            val pages = mediaDataSource.pages.collectAsState().value
            val contentPadding = LocalContentPadding.current
            LazyColumn(Modifier.fillMaxSize(), state = lazyListState, contentPadding = contentPadding) {
                authorMediaItems(mediaDataSource, navigation, onEvent, pages, authorViewState, filter)
            }
        }

        @JvmStatic
        @Composable
        fun NotificationsEmptyState() {
            EmptyState(
                modifier = Modifier.fillMaxSize(),
                icon = AppTheme.icons.emptyNotifications,
                title = stringResource(2131952429),
                subtitle = stringResource(2131952430)
            )
        }

        @JvmStatic
        @Composable
        fun RetryableError(t: Throwable, visible: Boolean, onClick: () -> Unit) {
            if (visible) {
                ErrorScreen(onClick, t)
            }
        }

        @JvmStatic
        @Composable
        fun <T> CollectEffects(effects: Flow<T>, effectsHandler: suspend Context.(T) -> Unit) {
            // The handler is kept in updated state, so a new lambda is used without restarting
            // collection.
            val currentHandler = rememberUpdatedState(effectsHandler)
            val context = LocalContext.current
            val lifecycle = LocalLifecycleOwner.current.lifecycle
            LaunchedEffect(context, effects, true, lifecycle) {
                // Collection runs only while the lifecycle is at least STARTED; it is cancelled on
                // stop and starts a new collect on the next start. Each effect is handled with the
                // Context as receiver.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    effects.collect { effect -> currentHandler.value.invoke(context, effect) }
                }
            }
        }

        @JvmStatic
        @Composable
        fun ChatKeyboardPanel(model: ChatScreenViewModel) {
            val sizeState = rememberSizeState()
            val keyboardState = model.keyboardState()
            // Connects the model's keyboard state and events to the shared panel, using a size
            // state remembered for this call site.
            KeyboardPanel(sizeState, keyboardState, { event -> model.onKeyboardEvent(event) })
        }

        @OptIn(ExperimentalLayoutApi::class)
        @JvmStatic
        @Composable
        fun KeyboardPanel(
            sizeState: KeyboardSizeState,
            keyboardState: KeyboardState,
            onEvent: (KeyboardEvent) -> Unit,
            onHeightChanged: ((Dp) -> Unit)? = null
        ) {
            val ime = WindowInsets.ime
            val density = LocalDensity.current
            // The saved keyboard height is read from settings only when this panel first enters
            // composition; the tracking effect below receives this state.
            val savedKeyboardHeight = remember {
                mutableIntStateOf(ServiceLocator.keyboardSettings().getKeyboardHeight())
            }
            val isImeVisible = WindowInsets.isImeVisible
            val isPanelOpen = keyboardState.isPanelOpen
            val isKeyboardRequested = keyboardState.isKeyboardRequested
            // While the panel is open, the keyboard is requested, or the IME is visible, the
            // stored height is used instead of the live IME inset. This keeps the size steady
            // while the keyboard animates.
            val useSavedHeight = isPanelOpen || isKeyboardRequested || isImeVisible
            val imeHeight = ime.getBottom(density)
            val keyboardHeight = if (useSavedHeight) savedKeyboardHeight.intValue else imeHeight
            val bottomPadding = rememberUpdatedState(toPxInt(LocalContentPadding.current.calculateBottomPadding()))
            val navigationBarsHeight = rememberUpdatedState(WindowInsets.navigationBars.getBottom(LocalDensity.current))
            // Bottom content padding and the navigation bar height are subtracted, and the result
            // is clamped at 0. For example, 900 saved minus 100 padding minus 120 bars leaves 680
            // pixels before conversion to dp.
            val availableHeight = keyboardHeight - bottomPadding.value - navigationBarsHeight.value
            val measuredHeight = pxToDpValue(if (availableHeight < 0) 0 else availableHeight)
            sizeState.targetHeight.value = Dp(measuredHeight)
            // By default the panel is at least 200 dp tall; the branches below decide whether that
            // floor, the measured height, or 0 applies.
            var panelHeight = maxOf(Dp(sizeState.targetHeightValue()), Dp(200f)).value
            // The measured height is used when the keyboard is requested and the last chosen
            // height already matches it, when the keyboard is requested and the IME is up, or when
            // the panel is closed but the IME is up. In each case the space under the IME stays
            // reserved.
            if (isKeyboardRequested && sizeState.currentHeight.value.value == measuredHeight) {
                panelHeight = sizeState.targetHeightValue()
            } else if (isKeyboardRequested && isImeVisible) {
                panelHeight = sizeState.targetHeightValue()
            } else if (!isPanelOpen && isImeVisible) {
                panelHeight = sizeState.targetHeightValue()
            } else if (keyboardState.isPanelOpen || isKeyboardRequested) {
                if (panelHeight <= sizeState.targetHeightValue() || !isPanelOpen) {
                    panelHeight = if (isPanelOpen) sizeState.targetHeightValue() else 0f
                }
            } else {
                panelHeight = 0f
            }
            // The chosen height is stored so the next pass can compare it with the measurement in
            // the first branch.
            sizeState.currentHeight.value = Dp(panelHeight)
            // Height changes animate over 250 ms, and the callback receives each animated value
            // rather than the target.
            val animatedHeight = animateDpAsState(Dp(panelHeight), tween(durationMillis = 250)).value.value
            if (onHeightChanged != null) {
                onHeightChanged(Dp(animatedHeight))
            }
            Box(Modifier.fillMaxWidth().height(Dp(animatedHeight))) {
                // The divider and emoji grid are composed only while the panel is open; otherwise
                // the box only reserves space.
                if (isPanelOpen) {
                    HorizontalDivider(Modifier.fillMaxWidth(), color = AppTheme.colors.divider)
                    EmojiPanel(
                        Modifier.fillMaxHeight().padding(horizontal = 12.dp),
                        { emoji -> onEvent(KeyboardEvent.EmojiSelected(emoji)) },
                        { onEvent(KeyboardEvent.Backspace) }
                    )
                }
            }
            val currentOnEvent = rememberUpdatedState(onEvent)
            // Keyboard height tracking starts once per size state and receives the latest onEvent
            // through updated state.
            LaunchedEffect(sizeState) {
                trackKeyboardHeight(ime, density, savedKeyboardHeight, currentOnEvent)
            }
        }

        @JvmStatic
        @Composable
        fun EmptyContentState(modifier: Modifier) {
            EmptyState(
                modifier = modifier,
                icon = AppTheme.icons.emptyContent,
                title = stringResource(2131952258),
                subtitle = stringResource(2131952257)
            )
        }

        @JvmStatic
        @Composable
        fun ErrorState(error: Throwable, visible: Boolean, onRetry: () -> Unit) {
            if (visible) {
                ErrorScreen(onRetry, error)
            }
        }

        @JvmStatic
        @Composable
        fun LoadingState(isLoading: Boolean) {
            if (isLoading) {
                // Nothing is drawn when not loading.
                LoadingIndicator(false)
            }
        }

        @JvmStatic
        @Composable
        fun NotificationsList(listState: LazyListState, list: List<NotificationItem>, onClick: (NotificationItem) -> Unit) {
            val focusManager = LocalFocusManager.current
            // The nested-scroll connection is built once per composition and uses the current
            // focus manager.
            val connection = remember { FocusClearingConnection(focusManager) }
            // An empty list shows the empty state instead of a LazyColumn.
            if (list.isNotEmpty()) {
                val contentPadding = LocalContentPadding.current
                LazyColumn(
                    Modifier.nestedScroll(connection).fillMaxSize(),
                    state = listState,
                    contentPadding = contentPadding
                ) {
                    notificationItems(list, onClick)
                }
            } else {
                NotificationsEmptyState()
            }
            // The listener ignores which event occurred, so focus is cleared on every lifecycle
            // event the helper delivers.
            OnLifecycleEvent { _, _ -> focusManager.clearFocus() }
        }

        @JvmStatic
        @Composable
        fun NotificationsScreen() {
            val model = viewModel { NotificationsScreenViewModel() }
            OnLifecycleEvent(model.lifecycleObserver)
            val listState = rememberLazyListState()
            // The scroll effect is set up before the Scaffold, using the same list state as the
            // body and the effect handler.
            NotificationsScrollEffect(listState, model)
            Scaffold(
                modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
                topBar = { NotificationsTopBar() }
            ) { padding ->
                NotificationsScreenBody(padding, model, listState)
            }
            SystemBarsEffect()
            val navigation = LocalNavigation.current
            // Effects are handled only while STARTED, with the Context as receiver and the shared
            // list state available for scrolling.
            CollectEffects(model.effects) { effect ->
                handleNotificationEffect(this, effect, navigation, listState)
            }
        }

        @OptIn(ExperimentalMaterialApi::class)
        @JvmStatic
        @Composable
        fun NotificationsContent(
            state: NotificationsState,
            onItemClick: (NotificationItem) -> Unit,
            onRefresh: () -> Unit,
            listState: LazyListState
        ) {
            // The refresh indicator follows state.isRefreshing, and a pull calls onRefresh.
            val refreshState = rememberPullRefreshState(state.isRefreshing, onRefresh)
            Box(Modifier.pullRefresh(refreshState)) {
                val items = state.items
                if (items.isNotEmpty()) {
                    NotificationsList(listState, items, onItemClick)
                } else {
                    // When empty, a one-item LazyColumn is shown instead of the list, so
                    // pullRefresh still has a scrollable child whose nested-scroll events can
                    // start a refresh.
                    LazyColumn(Modifier.fillMaxSize()) {
                        item { NotificationsEmptyItem() }
                    }
                }
                // The indicator is aligned to the top center of the Box, over whichever content is
                // shown.
                PullRefreshIndicator(state.isRefreshing, refreshState, Modifier.align(Alignment.TopCenter))
            }
        }

        @JvmStatic
        @Composable
        fun NotificationsScrollEffect(listState: LazyListState, model: NotificationsScreenViewModel) {
            // Acts only when the view state is Content. The effect restarts whenever a new items
            // list arrives and passes that list to the scroll helper.
            val content = model.viewState() as? ViewState.Content<*>
            val items = (content?.data as NotificationsState?)?.items
            if (items != null) {
                LaunchedEffect(items) {
                    scrollToTopOnNewItems(listState, model, items)
                }
            }
        }

        @JvmStatic
        @Composable
        fun ChatListSwitch(state: ChatListSwitchState, onClick: () -> Unit) {
            // Each new switch state object cross-fades into the header, labelled for transition
            // tooling.
            CrossfadeState(state, label = "ChatListSwitchContent") { target ->
                ChatListHeader(target, onClick)
            }
        }
    }
}
