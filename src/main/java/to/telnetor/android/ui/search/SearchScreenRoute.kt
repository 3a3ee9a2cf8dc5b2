package to.telnetor.android.ui.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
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
        modifier = J.c_2.m(Modifier),
        topBar = { Dj.SearchBars.SearchTopBar(state, model, navController) }
    ) { padding ->
        FeedScreen(Modifier.padding(padding), state, model)
    }
    vb.b.b()
    B4.b.p(model.navigationEvents) { route ->
        Gj.SearchNavigation.navigate(navController, route)
    }
}

@Composable
fun FeedScreen(
    modifier: Modifier,
    state: Gj.SearchState,
    eventHandler: Kf.EventsHandler,
) {
    val listState = rememberLazyListState()
    val keyboardVisible = remember { mutableStateOf(false) }
    // rememberUpdatedState lets the long-running tracking effect read the latest padding
    // and IME inset without restarting.
    val bottomPadding = rememberUpdatedState(
        k6.a_2.j0(Ej.AppLocals.LocalContentPadding.current.calculateBottomPadding()).toInt()
    )
    val imeInsets = J.b.e().e
    val imeBottom = rememberUpdatedState(imeInsets.e().d)
    val density = LocalDensity.current
    val systemInsets = J.b.e().c
    LaunchedEffect(systemInsets, density) {
        Xg.KeyboardTracking.track(systemInsets, density, keyboardVisible, bottomPadding, imeBottom, listState)
    }
    val isKeyboardVisible = keyboardVisible.value

    val resultsFlow = state.results?.state
    val searchResult = resultsFlow?.collectAsState()?.value

    // consume makes the impression run only once for this step. The event is sent only
    // when the search page is the pending page, and clearing it stops a second send.
    if (state.pendingSteps.consume(Gj.SearchStep.INIT_HISTORY)) {
        val isHistoryEmpty = state.history.isEmpty()
        val pendingPage = Gf.PageTracker.pendingPage
        val uiType = PageType.search_page
        if (pendingPage == uiType) {
            val event = If.AnalyticsEvent("page_impression", null)
            event.putParam("ui_type", uiType)
            event.putString(
                "ui_details",
                if (!isHistoryEmpty) "search_with_history" else "search_without_history"
            )
            c.a_2.Y0().a(event, event.name)
            Gf.PageTracker.listener?.onEvent(event)
            Gf.PageTracker.pendingPage = null
        }
    }

    LazyColumn(
        modifier = J.c_2.j(
            modifier
                .fillMaxSize()
                .padding(O5.e_2.V(isKeyboardVisible))
        ),
        state = listState
    ) {
        Bj.SearchItems.add(this, searchResult, state, eventHandler)
    }

    // With no results yet, the empty message shows only when history and suggestions are
    // both empty. It fades instead of appearing abruptly.
    if (searchResult == null) {
        AnimatedVisibility(
            visible = state.history.isEmpty() && state.suggestions.isEmpty(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            EmptyMessage()
        }
    } else if (searchResult.loadState.isError()) {
        B4.b.l(searchResult.loadState.refresh.status, null, null, null) {
            Gj.SearchErrors.Retry(eventHandler)
        }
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
