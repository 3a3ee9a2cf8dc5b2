package app.paging

import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.coroutines3.FeedPageInteractor
import app.feed.ui.FeedWindowFactory
import feed.FeedPostFilter
import paging.PagingDataSource
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * The feed's paging source (kind 3 of MultiPagingSource, moved here unchanged): pages come from
 * the feed interactor with the current feed filter.
 */
@Suppress("UNCHECKED_CAST")
class FeedPagingSource:PagingDataSource{

    internal val interactor: Any

    var params: Any?

    constructor(feedInteractor: FeedPageInteractor, cursorFactory: FeedWindowFactory, params: FeedPostFilter?) : super(cursorFactory = cursorFactory as () -> BaseCursorWindow<*>,  pageSize = 60) {
        this.interactor = feedInteractor;
        this.params = params;
        prefetchIfNeeded(0)
    }

    /**
     * True when the current filter narrows the list. A null filter gives false.
     */
    override fun supportsPlaceholders(): Boolean {
                return (params as FeedPostFilter?)?.hasFilters() == true
    }

    override suspend fun loadPage(length: Int, offset: Offset): Result<PageOffsetResult> {
                return (interactor as FeedPageInteractor).fetchFeedPage(length,offset,params as FeedPostFilter?)
    }
}
