/*
 * Holds the search screen's state and turns its UI events into searches, paging, history saves and
 * navigation. Query events update state and go through performSearch, which starts
 * SearchQueryHandler only for a new query or a forced retry. The loaders started in init fill
 * history and popular blogs through onHistoryLoaded, reload and setState. Navigation leaves
 * through the effects flow, and the paging source owns the results list.
 */
package to.telnetor.android.ui.search

import app.search.SearchState
import app.search.UiState
import app.search.UiEvent
import app.search.ApiBlogPreview
import app.search.ClearedEvent
import app.search.ClickBlog
import app.search.ErrorEvent
import app.search.LoadingEvent
import app.search.SearchEffect
import app.search.SearchQueryChanged
import app.search.SearchInit
import app.search.NavigateToBlog
import app.search.SearchQueryHandler
import app.search.SearchQueryRecorder
import app.search.SearchHistoryLoader
import app.search.PopularBlogsLoader
import app.search.SearchDatabaseObserver
import app.search.SaveBlogToHistory
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import dispatchers.AppDispatchers
import app.routes.AnalyticsEvent
import app.analytics.AnalyticsEvents
import app.events.EventChecks
import app.blogs.BlogSearchRepository
import app.cache.entities.AuthorEntity
import app.storage2.Flags32
import paging.cursor.SearchResultsPagingSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName
import app.ui.compose2.UiHelpers
import app.coroutines3.ContainerRepository

@ScreenName("SearchScreen")
class SearchViewModel : BaseViewModel(), EventHandler<UiEvent> {
    override fun onEvent(event: UiEvent) {
        when (event) {
            is SearchQueryChanged -> {
                val text = event.value
                // The query in state changes on every event, even when performSearch skips it as a
                // repeat, so the field always shows what was typed.
                val updatedState = state.copy(searchQuery = text)
                state = updatedState
                val searchState = SearchState(text, false)
                performSearch(this, searchState)
            }

            is ClearedEvent -> {
                val clearedState = state.copy(searchQuery = "")
                state = clearedState
                val clearedSearchState = SearchState("", false)
                performSearch(this, clearedSearchState)
            }

            // The list reached its end: the next page of results is loaded.
            is LoadingEvent -> {
                // The paging source fetches the next page itself; searchText and state stay
                // untouched.
                blogsSearchSource.loadMore()
            }

            is ClickBlog -> {
                // Saving to history runs on the default dispatcher, apart from the navigation
                // launch below, so neither waits for the other.
                viewModelScope.launch(AppDispatchers.default) { SaveBlogToHistory(event)() }
                // effects has no buffer, so the screen takes the navigation when it collects.
                viewModelScope.launch {
                    SearchQueryRecorder(this@SearchViewModel, NavigateToBlog(event.blog.blogServerId))()
                }
            }

            is ErrorEvent -> {
                // force is true here, so the current query runs again even though searchText
                // already equals it; this is the retry after a failed search.
                val errorSearchState = SearchState(state.searchQuery, true)
                performSearch(this, errorSearchState)
            }
        }
    }

    /**
     * Compose state: each assignment of a new UiState makes readers of state recompose.
     */
    internal var state: UiState by mutableStateOf(
        UiState(
            searchQuery = "",
            blogsSearchHistory = emptyList(),
            popularBlogs = emptyList(),
            blogSearchResult = null,
            analyticsInitBlogs = Flags32(SearchInit::class.java),
        ),
    )

    /**
     * The JVM name keeps this function apart from the generated setter of the state property.
     */
    @JvmName("changeState")
    internal fun setState(newState: UiState) {
        state = newState
    }

    private var historyLoaded = false

    /** The first history read arms the page impression, which tells whether history is empty. */
    internal fun onHistoryLoaded(history: List<ApiBlogPreview>) {
        // The flags are rebuilt from the current bits, and INIT_HISTORY is added only on the first
        // call, so later history reloads leave the bits as they were.
        val flags = Flags32(state.analyticsInitBlogs.bits, SearchInit::class.java)
        if (!historyLoaded) flags.add(SearchInit.INIT_HISTORY)
        historyLoaded = true
        setState(state.copy(blogsSearchHistory = history, analyticsInitBlogs = flags))
    }

    /** The stored popular authors (SearchDatabaseObserver) become the popular blogs. */
    internal fun reload(authors: List<AuthorEntity>) {
        setState(state.copy(popularBlogs = authors.map { ApiBlogPreview(it.serverId ?: "", it.name, it.avatarUrl) }))
    }

    /**
     * The last query handed to SearchQueryHandler; null before the first, so even a first empty
     * query runs.
     */
    var searchText: String? = null

    val searchRepository = ContainerRepository(AppHelpers.api(), AppHelpers.getAppDatabase())
    /**
     * The paging source is given viewModelScope, so its loads end when the view model is cleared.
     */
    val blogsSearchSource = SearchResultsPagingSource(BlogSearchRepository(AppHelpers.api(), AppHelpers.getAppDatabase()), viewModelScope)

    /**
     * With no replay, an effect emitted while nothing collects is not kept for a later collector.
     */
    val effects = MutableSharedFlow<SearchEffect>()

    init {
        viewModelScope.launch { SearchHistoryLoader(this@SearchViewModel)() }
        // Only the popular-blogs load runs on the default dispatcher; the other two start on
        // viewModelScope's own dispatcher.
        viewModelScope.launch(AppDispatchers.default) { PopularBlogsLoader(this@SearchViewModel)() }
        viewModelScope.launch { SearchDatabaseObserver(this@SearchViewModel)() }
    }

    /** Runs on the main thread before a non-blank query is searched (SearchQueryHandler). */
    internal fun prepareSearch(text: String) {
        val event = AnalyticsEvent("click", null)
        event.put("ui_type", UIType.search_button)
        event.put("page_type", PageType.search_page)
        // The typed query is sent as the title, cut by UiHelpers.truncateString with a limit of
        // 64.
        event.putString("ui_title", UiHelpers.truncateString(64, text))
        val eventName = EventChecks.eventName(event, "event", event, "event")
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, eventName)
        // The tracker is optional; when it is null, the event goes only to the diagnostics logger.
        AnalyticsEvents.tracker?.track(event)
    }

    companion object {
        fun performSearch(
            searchViewModel: SearchViewModel,
            searchState: SearchState,
        ) {
            val text = searchState.searchQuery
            val lastSearch = searchViewModel.searchText
            // A repeated query is only re-run when forced
            if (lastSearch != text || searchState.force) {
                searchViewModel.searchText = text
                searchViewModel.viewModelScope.launch { SearchQueryHandler(searchViewModel, text)() }
            }
        }
    }
}
