package to.telnetor.android.ui.search

import app.search.SearchState
import app.search.UiState
import app.search.UiEvent
import search.OpenBlog
import search.PopularBlogsRequest
import app.search.SearchInit
import app.search.NavigateToBlog
import app.search.SearchQueryHandler
import app.search.SearchQueryRecorder
import app.search.SearchHistoryLoader
import app.search.PopularBlogsLoader
import app.search.SearchDatabaseObserver
import app.search.SaveBlogToHistory
import dimens.EventHandler
import app.ui.helpers.AppHelpers as ServiceLocator
import dispatchers.AppDispatchers
import gates.DebounceGate
import initializers.SessionInitializer
import requests.RequestState
import app.routes.AnalyticsEvent
import diagnostics.AnalyticsDebug
import util.EventNames
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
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
            is UiEvent.SearchQueryChanged -> {
                val text = event.value
                // State is updated synchronously, so the field shows the new text before the
                // search job runs.
                val updatedState = state.copy(searchText = text)
                state = updatedState
                val searchState = SearchState(text, false)
                viewModelScope.launch(block = SearchQueryHandler(this, searchState, null))
            }

            is UiEvent.ClearedEvent -> {
                val clearedState = state.copy(searchText = "")
                state = clearedState
                // Clearing runs an unforced empty query, which performSearch skips if the last
                // query was also empty.
                val clearedSearchState = SearchState("", false)
                viewModelScope.launch(block = SearchQueryHandler(this, clearedSearchState, null))
            }

            is UiEvent.LoadingEvent -> {
                viewModelScope.launch(AppDispatchers.default, block = SaveBlogToHistory(2, null))
            }

            is UiEvent.ClickBlog -> {
                viewModelScope.launch(AppDispatchers.default, block = NavigateToBlog(event, null))
                // The channel is conflated, so trySend always succeeds, and a newer OpenBlog
                // replaces one not yet collected.
                intentChannel.trySend(
                    OpenBlog(event.blog.blogUrl),
                )
            }

            is UiEvent.ErrorEvent -> {
                // force is true here, so the current text is re-run even though it matches the
                // last query.
                val errorSearchState = SearchState(state.searchText, true)
                viewModelScope.launch(block = SearchQueryHandler(this, errorSearchState, null))
            }
        }
    }

    var state: UiState by mutableStateOf(
        UiState(
            searchText = "",
            list = emptyList(),
            blogs = emptyList(),
            focus = null,
            popularRequest = RequestState(PopularBlogsRequest::class.java),
        ),
    )

    /**
     * This is the last query performSearch accepted. It starts null, so even an empty first query
     * counts as new.
     */
    var searchText: String? = null

    val searchDebounceGate = DebounceGate(21)

    val analyticsSession by lazy(SessionInitializer(16, this))
    val searchRepository = ContainerRepository(ServiceLocator.apiClient(), ServiceLocator.database())
    val intentChannel = Channel<Any>(Channel.CONFLATED)
    val intentFlow = intentChannel.receiveAsFlow()

    /**
     * With no replay or buffer, emit suspends until subscribers take the value and is dropped when
     * there are none.
     */
    val searchResultsFlow = MutableSharedFlow<SearchState>()

    init {
        viewModelScope.launch(block = SearchInit(this, null))
        viewModelScope.launch(block = SearchHistoryLoader(this, null))
        viewModelScope.launch(AppDispatchers.default, block = PopularBlogsLoader(this, null))
        viewModelScope.launch(block = SearchDatabaseObserver(this, null))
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
                // The query is recorded before the job launches, so an identical call that arrives
                // meanwhile is skipped.
                searchViewModel.searchText = text
                val event = AnalyticsEvent("click", null)
                event.put("ui_type", UIType.search_button)
                event.put("page_type", PageType.search_page)
                event.putString("ui_title", UiHelpers.truncate(64, text))
                val eventName = EventNames.resolve(event, "event", event, "event")
                ServiceLocator.analyticsTracker().track(event, eventName)
                AnalyticsDebug.listener?.log(event)
                val updatedState = searchViewModel.state.copy(
                    focus = null,
                )
                searchViewModel.state = updatedState
                searchViewModel.viewModelScope.launch(block = SearchQueryRecorder(searchViewModel, text, null))
            }
        }
    }
}
