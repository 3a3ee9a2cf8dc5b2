/*
 * Pages subscriptions as author states: a SubscriptionsCursorWindow 16 entries wide, built over
 * the database, feeds the base PagingDataSource with a prefetch size of 50, and pageRequest asks
 * the interactor to prefetch each page.
 */
package to.telnetor.android.ui.subscriptions.viewmodels

import models.FeedOffset
import models.FeedPage
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.SubscriptionResponse
import to.telnetor.android.domain.interactors.subscriptions.SubscriptionsInteractor
import to.telnetor.android.ui.components.AuthorState
import to.telnetor.android.utils.datasource.PagingDataSource

/**
 * Data source for subscriptions screen
 */
class SubscriptionsDataSource(database: AppDatabase, val subscriptionsInteractor: SubscriptionsInteractor) :
    PagingDataSource<SubscriptionResponse, AuthorState>(
        cursorWindow = SubscriptionsCursorWindow(
            interactor = subscriptionsInteractor,
            windowSize = 16,
            database = database
        ),
        preFetchSize = 50
    ) {
    /**
     * Loading starts from page 0 while the object is being built, so a new instance begins
     * fetching without any further call.
     */
    init {
        refresh(0)
    }

    override suspend fun pageRequest(page: Int, offset: FeedOffset): Result<FeedPage> {
        return subscriptionsInteractor.prefetchSubscriptionsPage(page, offset)
    }
}
