package app.search

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.map
import to.telnetor.android.ui.search.SearchViewModel

internal class SearchHistoryLoader(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        // Suspends for as long as the history flow keeps emitting. Each emission replaces the
        // whole history list in state.
        AppHelpers.getSearchInteractor().blogSearchHistoryDao().observeSearchHistory()
            .map { entries ->
                entries.map { (blog, favorite) ->
                    ApiBlogPreview(
                        id = blog.id,
                        title = blog.blogName,
                        smallAvatarUrl = blog.avatarUrl,
                        isFollow = favorite,
                    )
                }
            }
            .collect {
                model.setState(model.state.copy(blogsSearchHistory = it))
            }
    }
}
