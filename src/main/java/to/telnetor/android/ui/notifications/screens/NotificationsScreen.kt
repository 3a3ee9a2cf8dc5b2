/*
 * Renders the notifications tab: a toolbar, then a spinner, an error view with retry, or a
 * pull-to-refresh list, chosen from the view model's UI state. Row actions are logged as analytics
 * click events and then passed to NotificationsScreenViewModel.handleEvent. The view model answers
 * through its event flow with navigation or scroll-to-top effects, which the screen carries out.
 * One LazyListState is shared by the list and by ObserveListLayout, which reports the visible
 * index range back to the view model whenever the layout changes.
 */
package to.telnetor.android.ui.notifications.screens

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.analytics.AnalyticsEvents
import app.events.EventChecks
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.navigation.PostRoutes
import app.screens.NotificationsScreenState
import app.ui6.BaseState
import app.ui6.ItemClick
import app.ui6.ItemsLayoutChange
import app.ui6.NavigateToPost
import app.ui6.NavigateToVideoStream
import app.ui6.NotificationItemViewState
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.HandleEffects
import to.telnetor.android.ui.components.BSimpleToolBar
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.NotificationItem
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.resetStatusBar
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import to.telnetor.android.ui.notifications.viewmodels.ScrollToTop
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import to.telnetor.android.ui.root.screens.LocalNavController
import to.telnetor.mobile.R

/**
 * A top-level value, so Scaffold's topBar gets the same lambda instance on every recomposition.
 */
val notificationsToolbarLambda: @Composable () -> Unit = {
  BSimpleToolBar(
    title = stringResource(R.string.notifications_title),
  )
}

/**
 * Centred illustration, title and description shown when there are no notifications. The vertical
 * scroll gives the surrounding pullRefresh a nested-scroll source even though there is nothing to
 * list.
 */
@Composable
fun EmptyView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppDimens.screenPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = R.drawable.ic_notices), contentDescription = null)
        Spacer(height = AppSpacing.sectionSpacing)
        Text(
            text = stringResource(id = R.string.notifications_no_notifications),
            style = AppTypography.title
        )
        Spacer(height = AppSpacing.textSpacing)
        Text(
            text = stringResource(id = R.string.notifications_no_notifications_description),
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )
    }
}

/**
 * Shows the rows, or EmptyView when items is empty. NotificationsViewContent makes the same check,
 * so either caller gets the empty state.
 */
@Composable
fun NotificationsListView(
    state: LazyListState,
    items: List<NotificationItemViewState>,
    notificationEventListener: (BaseState) -> Unit
) {
    if (items.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = LocalInnerPadding.current
        ) {
            // Rows are keyed by notification id, so ids must be unique, since LazyColumn rejects
            // duplicate keys. Each row event is logged first. ItemClick counts as "tap" and any
            // other event as "delete". ui_position is 1-based, so row 0 is sent as 1. The title is
            // cut to 64 characters. object_id falls back from the post's server id to the blog's,
            // then to an empty string. Only then is the event passed to notificationEventListener.
            itemsIndexed(
                items = items,
                key = { _, notification -> notification.id }
            ) { index, notification ->
                NotificationItem(
                    state = notification,
                    eventListener = {
                        val ui_details = when (it) {
                            is ItemClick -> "tap"
                            else -> "delete"
                        }
                        val objectTitle = notification.text.text
                        val clickEvent = AnalyticsEvent("click", null)
                        clickEvent.putEnum("ui_type", UIType.notification)
                        clickEvent.putEnum("page_type", PageType.notification_page)
                        clickEvent.putString("ui_details", ui_details)
                        clickEvent.putInt(index + 1, "ui_position")
                        clickEvent.putString("ui_title", objectTitle.take(64))
                        clickEvent.putString("object_type", notification.type.name.lowercase())
                        // The target is the post, or the blog for a stream start.
                        clickEvent.putString("object_id", notification.postId?.serverId ?: notification.blogServerId ?: "")
                        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(
                            clickEvent, EventChecks.eventName(clickEvent, "event", clickEvent, "event")
                        )
                        AnalyticsEvents.tracker?.track(clickEvent)

                        notificationEventListener.invoke(it)
                    }
                )
                // A 1 dp divider follows every row, the last one included.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(ThemeColors.divider)
                )
            }
        }
    } else {
        EmptyView()
    }
}

/**
 * The Scaffold's content padding is not used. Insets come from statusBarsPadding and
 * navigationBarsPadding on the Scaffold, and the list takes its padding from LocalInnerPadding.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun NotificationsScreen() {
    // The factory runs only when no view model of this type exists yet for the current owner;
    // later recompositions get the same instance.
    val viewModel: NotificationsScreenViewModel = viewModel {
        NotificationsScreenViewModel()
    }
    // Passes each lifecycle event of the owner to the view model's lifecycleHelper.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }
    // One state is shared three ways: the list scrolls with it, ObserveListLayout reads its
    // layout, and the ScrollToTop effect animates it.
    val listState = rememberLazyListState()
    listState.ObserveListLayout(viewModel)
    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = notificationsToolbarLambda
    ) {
        // EmptyList is the loading state; a result carries the notifications, an error its cause.
        when (val state = viewModel.getUiState()) {
            is EmptyList -> FullScreenCircularProgress(false)
            is ChatMessageResult<*> -> NotificationsViewContent(
                screenState = state.value as NotificationsScreenState,
                notificationEventListener = viewModel::handleEvent,
                onRefresh = {
                    viewModel.refresh(false)
                },
                listState = listState
            )

            is ErrorResult -> ErrorView(
                onClick = {
                    viewModel.refresh(false)
                },
                t = state.cause
            )
        }
    }
    resetStatusBar()

    val navController = LocalNavController.current
    // The handler can call the suspend animateScrollToItem directly, and effects other than the
    // three matched are ignored.
    HandleEffects(viewModel.eventFlow, true) { _, sideEffect ->
        when (sideEffect) {
            is NavigateToPost -> {
                // The route is built from the post id and the comment's server id carried by the
                // effect.
                navController.navigate(
                    PostRoutes.postRoute(
                        sideEffect.postId,
                        sideEffect.commentServerId
                    )
                )
            }

            ScrollToTop -> {
                // Scrolls back to the first row.
                listState.animateScrollToItem(0)
            }

            is NavigateToVideoStream -> navController.navigate("VideoStream/${sideEffect.blogServerId}")

            else -> Unit
        }
    }
}

/**
 * A downward drag calls onRefresh. The indicator follows screenState.isRefreshing, so it stays
 * visible until a new state from the view model clears that flag.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationsViewContent(
    screenState: NotificationsScreenState,
    notificationEventListener: (BaseState) -> Unit,
    onRefresh: () -> Unit,
    listState: LazyListState
) {
    val pullRefreshState = rememberPullRefreshState(screenState.isRefreshing, onRefresh)
    Box(
        modifier = Modifier.pullRefresh(pullRefreshState)
    ) {
        // The unchecked cast assumes every element of notifications is a
        // NotificationItemViewState; another element type would only fail when an item is read.
        @Suppress("UNCHECKED_CAST")
        val items = screenState.notifications as List<NotificationItemViewState>
        if (items.isNotEmpty()) {
            NotificationsListView(
                state = listState,
                items = items,
                notificationEventListener = notificationEventListener
            )
        } else {
            EmptyView()
        }
        // Drawn after the content, so it sits on top of the list at the top centre.
        PullRefreshIndicator(
            refreshing = screenState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Does nothing until the UI state holds a NotificationsScreenState. The effect is keyed on the
 * items list, so a new list restarts collection with the new reference. Each distinct layout then
 * sends ItemsLayoutChange with the first and last visible index: with rows 3 to 9 on screen it
 * sends 3..9, and with nothing visible it sends null.
 */
@Composable
fun LazyListState.ObserveListLayout(viewModel: NotificationsScreenViewModel) {
    @Suppress("UNCHECKED_CAST")
    val items = ((viewModel.getUiState() as? ChatMessageResult<*>)?.value as? NotificationsScreenState)
        ?.notifications as List<NotificationItemViewState>?
    items ?: return
    LaunchedEffect(items) {
        // snapshotFlow re-reads layoutInfo after each layout pass. distinctUntilChanged drops
        // equal snapshots, and collectLatest cancels the handling of an older snapshot when a
        // newer one arrives.
        snapshotFlow {
            layoutInfo
        }.distinctUntilChanged().collectLatest {
            val indexRange = it.visibleItemsInfo
                .takeIf { list -> list.isNotEmpty() }
                ?.let { visibleItems ->
                    visibleItems.first().index..visibleItems.last().index
                }
            viewModel.handleEvent(ItemsLayoutChange(items, indexRange))
        }
    }
}
