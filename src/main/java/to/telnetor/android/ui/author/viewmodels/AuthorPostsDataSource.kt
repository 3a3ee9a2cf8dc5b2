/*
 * Loads an author's blog posts page by page through AuthorInteractor, plugging its prefetch call
 * into PagingDataSource. The current filter is read on every page request, so a new value only
 * affects pages fetched after it is set.
 */
package to.telnetor.android.ui.author.viewmodels

import bm.FeedOffset
import bm.FeedPage
import kotlinx.coroutines.coroutineScope
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.domain.interactors.author.AuthorInteractor
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.utils.datasource.PagingDataSource

class AuthorPostsDataSource(
    private val blogUrl: String,
    private val authorInteractor: AuthorInteractor,
    initialState: AuthorPostsState
) : PagingDataSource<PostResponse, FeedItem>(initialState, 60) {

    var filter: AuthorPostsFilter? = null

    init {
        // Runs during construction, while filter still holds its null initial value.
        loadPage(0)
    }

    /**
     * AuthorPostsFilter.NONE counts as no filter, the same as null.
     */
    override fun hasFilter(): Boolean = filter != null && filter != AuthorPostsFilter.NONE

    override suspend fun pageRequest(page: Int, offset: FeedOffset): Result<FeedPage> {
        return authorInteractor.prefetchPostsPage(page, blogUrl, offset, filter)
    }

    suspend fun changeFilter() {
        coroutineScope {
            // The interactor's filter step is advanced before refresh, so the reloaded pages are
            // requested only after that step.
            authorInteractor.changeFilterStep(blogUrl)
            refresh()
        }
    }
}
