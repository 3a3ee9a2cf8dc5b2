/*
 * Pages blog search results for the current query: PagingDataSource drives loading with a prefetch
 * size of 50 and calls pageRequest, which loads each page into the interactor's search cache.
 */
package to.telnetor.android.ui.search.blogslist

import models.FeedOffset
import models.FeedPage
import models.SearchBlogItem
import to.telnetor.android.data.network.models.SearchBlogsResponse
import to.telnetor.android.domain.interactors.search.SearchInteractor
import to.telnetor.android.utils.datasource.PagingDataSource

/**
 * Data source for blog search results
 */
class BlogsSearchDataSource(
    private val searchInteractor: SearchInteractor,
    cursorWindow: SearchCursorWindow,
) : PagingDataSource<SearchBlogsResponse, SearchBlogItem>(cursorWindow, 50) {

    @Volatile var query: String = ""

    init {
        // Runs during construction, before any caller can set query, so the first load uses the
        // initial query value.
        refresh(0)
    }

    override suspend fun pageRequest(page: Int, offset: FeedOffset): Result<FeedPage> {
        return searchInteractor.loadBlogsSearchResultIntoCache(query, page, offset)
    }
}
