/*
 * Renders the subscriptions list from the view model's paged author data. A crossfade keyed on the
 * load state shows a loading, error or empty placeholder, and a swipe-to-refresh list is drawn
 * once items exist. A page impression is logged when AnalyticsState.pageType is the subscriptions
 * page, and the field is then cleared so the impression is not repeated. It is tagged "empty" when
 * there are no items. Each card click logs a click event before navigating to that author, and a
 * ScrollToTop effect from the view model resets the list position.
 */
package to.telnetor.android.ui.subscriptions.screens

import analytics.AnalyticsState
import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.util.LinkedHashMap
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.analytics.models.ObjectType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.HandleEffects
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.LoadingItemView
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.TextButton
import to.telnetor.android.ui.components.resetStatusBar
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import to.telnetor.android.ui.subscriptions.viewmodels.SubscriptionsScreenViewModel
import app.ui6.AuthorItemViewState
import paging.DataSourceWrapper
import paging.ErrorLoadState
import paging.LoadingState
import paging.NotLoadingState
import subscriptions.ScrollToTop
import uicommon.ItemCard
import to.telnetor.mobile.R

@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun SubscriptionsScreen(
    navigation: NavController
) {
    // The factory lambda runs only when no instance is already stored for this owner, so the view
    // model and its repository survive recomposition.
    val viewModel = viewModel { SubscriptionsScreenViewModel() }
    // Lifecycle events of the hosting owner are handed to the view model, which decides what to do
    // on each event.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }
    // Reading .value here subscribes the whole screen, so every new wrapper emitted by
    // countStateView recomposes everything below.
    val data = viewModel.repository.countStateView.collectAsState().value
    // This single flag decides between the full-screen placeholders and the list, and is passed
    // down so each placeholder can hide itself.
    val isEmpty = data.dataSource.isEmpty()
    // The accompanist state is remembered but its refreshing flag is overwritten on every
    // recomposition, so the indicator spins whenever a page is loading and the list already
    // has items.
    val swipeRefreshState = rememberSwipeRefreshState(data.dataSource.loadStates.state == LoadingState && !isEmpty)
    if (Diagnostics.isEnabled) {
        Log.println(Log.DEBUG, "[Subscriptions]", "ReCompose")
    }
    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            TopAppBar(title = { Text(text = stringResource(R.string.subscriptions_title)) })
        }
    ) {
        // Every branch draws nothing unless the list is empty, so once items exist the crossfade
        // area stays blank and only the list below is visible.
        Crossfade(targetState = data.dataSource.loadStates.state) { state ->
            when (state) {
                LoadingState -> LoadingView(isEmpty)
                is ErrorLoadState -> ErrorView(state.t, isEmpty, data::invalidate)
                NotLoadingState -> {
                    // The "empty" impression is only reported when there is nothing to show
                    if (isEmpty && AnalyticsState.pageType == PageType.subscriptions_page) {
                        val map = LinkedHashMap<String, Any>()
                        map["ui_type"] = PageType.subscriptions_page.name
                        map["ui_details"] = "empty"
                        val logger = AnalyticsState.logger
                        if (logger != null) {
                            logger.tracker.logEvent(logger.application, "page_impression", map)
                        }
                        // Clearing the page type makes this a one-shot event, and it also stops
                        // the non-empty branch below from logging a second impression in the same
                        // visit.
                        AnalyticsState.pageType = null
                    }
                    EmptyView(isEmpty) { navigation.navigate("Search") }
                }
                else -> {}
            }
        }
        if (!isEmpty) {
            // This uses the same check-and-clear as the empty case, but without ui_details. It
            // fires during the first composition that has items.
            if (AnalyticsState.pageType == PageType.subscriptions_page) {
                val map = LinkedHashMap<String, Any>()
                map["ui_type"] = PageType.subscriptions_page.name
                val logger = AnalyticsState.logger
                if (logger != null) {
                    logger.tracker.logEvent(logger.application, "page_impression", map)
                }
                AnalyticsState.pageType = null
            }
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = { data.invalidate() },
            ) {
                // The clicked item's blog URL becomes the route argument, for example "Author/"
                // followed by that URL.
                DisplayView(viewModel, data) {
                    navigation.navigate("Author/$it")
                }
            }
        }
    }
    resetStatusBar()
}

@Composable
fun DisplayView(
    viewModel: SubscriptionsScreenViewModel,
    data: DataSourceWrapper,
    onClick: (String) -> Unit
) {
    val lazyListState = rememberLazyListState()
    // The effect jumps to the first item immediately, without animation. The list state is
    // remembered here, so scrolling resets if DisplayView leaves composition.
    HandleEffects(viewModel.effects, true) { _, effect ->
        when (effect) {
            ScrollToTop -> lazyListState.scrollToItem(0)
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = LocalInnerPadding.current,
    ) {
        // Slots whose get returns null, or that are not AuthorItemViewState, are composed as empty
        // items rather than removed, so indexes stay aligned with the data.
        items(data.count()) {
            (data.get(it) as AuthorItemViewState?)?.let { item ->
                ItemCard(item) { _ ->
                    val blogUrl = item.blogUrl.toString()
                    val map = LinkedHashMap<String, Any>()
                    map["ui_type"] = UIType.actor.name
                    map["page_type"] = PageType.subscriptions_page.name
                    // Positions are reported 1-based, so the first card (index 0) is sent as 1.
                    map["ui_position"] = it + 1
                    // Only the first 64 characters of the item text are sent. Shorter text is
                    // passed through unchanged.
                    map["ui_title"] = item.text.take(64)
                    map["object_type"] = ObjectType.blog.name
                    map["object_id"] = blogUrl
                    val logger = AnalyticsState.logger
                    if (logger != null) {
                        logger.tracker.logEvent(logger.application, "click", map)
                    }
                    onClick(blogUrl)
                }
            }
        }
        // This footer spinner covers paging in more items. An empty list that is loading shows the
        // full-screen spinner from LoadingView instead.
        item {
            if (data.dataSource.loadStates.state == LoadingState) {
                if (!data.dataSource.isEmpty()) {
                    LoadingItemView()
                }
            }
        }
    }
}

@Composable
fun LoadingView(isEmpty: Boolean) {
    // When items already exist, nothing is drawn here and the swipe-refresh indicator shows the
    // loading instead.
    if (isEmpty) {
        FullScreenCircularProgress(false)
    }
}

@Composable
fun ErrorView(t: Throwable, isEmpty: Boolean, onClick: () -> Unit) {
    if (isEmpty) {
        // The named arguments onClick and t do not match this three-parameter overload, so the
        // call resolves to the imported ErrorView component rather than recursing.
        ErrorView(onClick = onClick, t = t)
    }
}

@Composable
fun EmptyView(isEmpty: Boolean, onClickFindAuthor: () -> Unit) {
    // The prompt only appears when there are no subscriptions. Its button calls onClickFindAuthor,
    // which the screen wires to the Search route.
    if (isEmpty) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppDimens.screenHorizontalPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_subscribers),
                contentDescription = null
            )
            Spacer(height = AppSpacing.large)
            Text(
                text = stringResource(R.string.subscriptions_no_subscriptions),
                style = AppTypography.headline
            )
            Spacer(height = AppSpacing.medium)
            Text(
                text = stringResource(R.string.subscriptions_no_subscriptions_description),
                style = AppTypography.body,
                textAlign = TextAlign.Center
            )
            Spacer(height = AppSpacing.large)
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppSpacing.buttonHeight),
                text = stringResource(R.string.subscriptions_no_subscriptions_action),
                onClick = onClickFindAuthor
            )
        }
    }
}
