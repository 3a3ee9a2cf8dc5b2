/*
 * Starts a search for one query on the shared paging source. The order matters: the source's
 * current load finishes first, the query is set and the count reset to 0 before invalidate, so the
 * reload uses them, and only then is the query stored in state.
 */
package app.search

import concurrency.AppSchedulers
import kotlinx.coroutines.withContext
import to.telnetor.android.ui.search.SearchViewModel

internal class SearchQueryHandler(private val model: SearchViewModel, private val query: String) {
    suspend operator fun invoke() {
        model.blogsSearchSource.awaitLoad()
        // The wait above still happens for a blank query; the state is left unchanged.
        if (query.isBlank()) {
            return
        }
        withContext(AppSchedulers.mainDispatcher) {
            model.prepareSearch(query)
        }
        model.blogsSearchSource.query = query
        model.blogsSearchSource.searchCount.value = 0L
        model.blogsSearchSource.invalidate()
        model.setState(model.state.copy(searchQuery = query, blogSearchResult = model.blogsSearchSource))
    }
}
