/*
 * Loads subscriptions from the API page by page in ascending order and stores them locally. Each
 * page is handed to a SubscriptionsMergeTask that runs inside one database transaction, and then
 * the next FeedPage is returned. merge copies one response onto an entity and upserts it.
 */
package to.telnetor.android.domain.interactors.subscriptions

import models.FeedOffset
import models.FeedPage
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.SubscriptionEntity
import to.telnetor.android.data.network.models.SubscriptionResponse
import to.telnetor.android.domain.interactors.BlogMapper
import to.telnetor.android.extensions.simpleCall
import api.ApiService as TelnetorApi

class SubscriptionsInteractor(
    val api: TelnetorApi,
    val database: AppDatabase,
) {

    val subscriptionDao = database.subscriptionDao()

    suspend fun prefetchSubscriptionsPage(limit: Int, offset: FeedOffset) =
        simpleCall {
            api.subscriptions(limit, offset.cursor, orderByAsc = true)
        }.mapCatching {
            val result = it.data
            // A page shorter than limit ends the list: with limit 20, a page of 19 items is last,
            // but a page of exactly 20 is not.
            val isLastPage = result.size < limit
            database.runInTransaction(
                SubscriptionsMergeTask(
                    interactor = this,
                    response = result,
                    currentOffset = offset,
                    isLastPage = isLastPage
                )
            )
            // The next cursor is the response offset plus the number of items received, so offset
            // 40 with 20 items gives "60".
            FeedPage(
                isLast = isLastPage,
                offset = FeedOffset(
                    count = offset.count + result.size,
                    cursor = (result.size + it.offset).toString()
                )
            )
        }

    fun merge(database: AppDatabase, response: SubscriptionResponse, entity: SubscriptionEntity) {
        entity.apply {
            serverId = response.id
            name = response.name
            // Null times become 0, and seconds from the API are stored as milliseconds, so 5
            // becomes 5000.
            offTime = (response.offTime ?: 0L) * 1000L
            customPrice = response.customPrice
            levelId = response.levelId
            price = response.price
            onTime = response.onTime * 1000L
            nextPayTime = (response.nextPayTime ?: 0L) * 1000L
            blogId = BlogMapper.map(response.blog, database)._id
        }
        database.subscriptionDao().upsert(entity)
    }


}
