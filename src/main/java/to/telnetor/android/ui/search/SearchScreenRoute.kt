/*
 * Runs the search screen. SearchScreen gets the view model, passes it lifecycle events, lays out
 * the top bar above FeedScreen, and turns the model's one-off effects into navigation. FeedScreen
 * works out from the window insets whether the keyboard is open, and reads the paged results only
 * while the query is not blank. It sends one page-impression event and fills the list through
 * SearchItems. Over the list it then draws either the empty message or the full error view.
 */
package to.telnetor.android.ui.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTheme
import app.analytics.AnalyticsEvents
import app.routes.AnalyticsEvent
import app.search.ErrorEvent
import app.search.SearchInit
import app.search.UiEvent
import app.search.UiState
import app.ui.helpers.AppHelpers
import dimens.EventHandler
import paging.ErrorLoadState
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.ui.login.screens.OnLifecycleEvent

/*
 * The "Search" route's screen (MainGraphBuilder): moved out of the merged holder app.common.CommonUtils,
 * where R8 had put it, beside the screen's view model.
 */
@Composable
fun SearchScreen(navController: androidx.navigation.NavHostController) {
    val model: SearchViewModel = viewModel()
    OnLifecycleEvent { owner, event -> model.lifecycleHelper(owner, event) }
    val state = model.state
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { SearchBars.SearchTopBar(state, model, navController) }
    ) { padding ->
        FeedScreen(Modifier.padding(padding), state, model)
    }
    // Keyed on the model, so the collector starts once for each model instance and stops when
    // SearchScreen leaves composition; each effect becomes one navigate call.
    LaunchedEffect(model) {
        model.effects.collect { effect -> SearchNavigation.navigate(navController, effect) }
    }
}

@Composable
fun FeedScreen(
    modifier: Modifier,
    state: UiState,
    eventHandler: EventHandler<UiEvent>,
) {
    val listState = rememberLazyListState()
    val keyboardVisible = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // rememberUpdatedState keeps one State object across recompositions and only swaps its value,
    // so the tracking coroutine, started once, reads the current insets rather than those captured
    // when it started.
    val bottomPadding = rememberUpdatedState(
        WindowInsets.navigationBars.getBottom(density)
    )
    val imeInsets = WindowInsets.ime
    val imeBottom = rememberUpdatedState(imeInsets.getBottom(density))
    // Keyed on density, so tracking restarts only when the density changes, not on every inset
    // change.
    LaunchedEffect(density) {
        KeyboardTracking.track(keyboardVisible, bottomPadding, imeBottom)
    }
    val isKeyboardVisible = keyboardVisible.value

    // Results show only for a non-blank query; a cleared box shows history and popular blogs again.
    val resultsSource = state.blogSearchResult?.takeIf { state.searchQuery.isNotBlank() }
    // Both stay null while there is no non-blank query, and that null makes SearchItems show
    // history and popular blogs instead of results.
    val searchResult = resultsSource?.items?.collectAsState()?.value
    val loadState = resultsSource?.loadState?.collectAsState()?.value

    if (SearchInit.INIT_HISTORY in state.analyticsInitBlogs) {
        state.analyticsInitBlogs[SearchInit.INIT_HISTORY] = false
        val isHistoryEmpty = state.blogsSearchHistory.isEmpty()
        val pendingPage = AnalyticsEvents.currentPage
        val uiType = PageType.search_page
        // The impression is sent only when the search page is the pending page, and the pending
        // page is then cleared so later passes send nothing; with a non-empty history, ui_details
        // is "search_with_history".
        if (pendingPage == uiType) {
            val event = AnalyticsEvent("page_impression", null)
            event.putParam("ui_type", uiType)
            event.putString(
                "ui_details",
                if (!isHistoryEmpty) "search_with_history" else "search_without_history"
            )
            // The same event goes to the diagnostics logger and, when one is set, to the tracker.
            AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, event.name)
            AnalyticsEvents.tracker?.track(event)
            AnalyticsEvents.currentPage = null
        }
    }

    // With the keyboard open, an IME bottom of 800 px over a 120 px navigation bar gives 680 px of
    // bottom padding, converted to dp.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(KeyboardTracking.listPadding(isKeyboardVisible, imeBottom.value, bottomPadding.value)),
        state = listState
    ) {
        SearchItems.add(this, searchResult, loadState, state, eventHandler)
    }

    // With no results yet, the empty message shows only when history and popular blogs are
    // both empty. It fades instead of appearing abruptly.
    if (searchResult == null) {
        AnimatedVisibility(
            visible = state.blogsSearchHistory.isEmpty() && state.popularBlogs.isEmpty(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            EmptyMessage()
        }
    } else if (loadState is ErrorLoadState && searchResult.isEmpty()) {
        // Only a failed first page replaces the list with the full error view; a failed later page
        // leaves its retry row inside the list.
        SearchErrors.Retry(eventHandler, loadState.t)
    }
}

@Composable
fun EmptyMessage() {
    Text(
        stringResource(2131952794),
        Modifier.padding(horizontal = 16.dp),
        style = AppTheme.typography.caption
    )
}
