/*
 * Supplies feed items page by page. The PagingDataSource base decides when to call pageRequest,
 * and each request is passed straight to the feed interactor's prefetch.
 */
package to.telnetor.android.ui.feed.viewmodels

import paging.FeedOffset
import paging.FeedPage
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.domain.interactors.feed.FeedInteractor
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.utils.datasource.PagingDataSource

/**
 * Управляет постраничной загрузкой элементов для ленты пользователя
 * */
class FeedDataSource(
    val interactor: FeedInteractor,
    itemCallback: ItemCallback,
) : PagingDataSource<PostResponse, FeedItem>(itemCallback, 60) {

    override suspend fun pageRequest(page: Int, offset: FeedOffset): Result<FeedPage> {
        return interactor.prefetchFeedPage(page = page, offset = offset)
    }

    /**
     * Requests page 0 as soon as the source is built, so callers never trigger the first load
     * themselves.
     */
    init { loadPage(0) }
}
