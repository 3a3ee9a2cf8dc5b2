/*
 * Four Runnable writers, one each for donations, post sales, subscribers and blog events. Each is
 * built from a server page, its Offset and the repository whose database it writes, and none of
 * them touches the database until run is called. In run, the DAO's deleteAll gets
 * offset.loadCount, then each page item is mapped to an entity and saved one at a time. For
 * donations, sales and events, the linked user (and, for sales, the post) is stored first through
 * EntityMapper so the row can keep its local _id.
 */
package app.blog.stats

import app.blog.model.Offset
import app.cache.entities.Blog
import app.cache.entities.BlogDonate
import app.cache.entities.BlogEvent
import app.cache.entities.PostSale
import app.cache.entities.Subscriber
import to.telnetor.android.data.network.models.BlogDonationsResponse
import to.telnetor.android.data.network.models.BlogEventResponse
import to.telnetor.android.data.network.models.PostsSalesResponse
import to.telnetor.android.data.network.models.SubscriberResponse
import to.telnetor.android.domain.interactors.EntityMapper

// The page writers BlogStatsRepository runs in one transaction after each income list page: the
// rows from the page's offset on are dropped (a first page clears the list), then the page's rows
// are stored with their users and posts. isEndReached is kept with the page for its callers.

class SaveUserDonationsAction(
    private val repository: BlogStatsRepository,
    private val data: BlogDonationsResponse.Data,
    private val offset: Offset,
    val isEndReached: Boolean,
) : Runnable {
    override fun run() {
        val db = repository.database
        val dao = db.blogDonatesDao()
        // The delete comes before the loop, so the rows saved below are never among the ones it
        // removes.
        dao.deleteAll(offset.loadCount)
        data.donationsSales.forEach { donation ->
            val user = EntityMapper.saveExtendedUser(donation.user, db)
            dao.saveRow(BlogDonate().apply {
                serverId = donation.id
                localId = user._id
                userServerId = donation.user.id
                amount = donation.amount
                createdTime = donation.createdAt
            })
        }
    }
}

class SaveUserPostsSales(
    private val repository: BlogStatsRepository,
    private val data: PostsSalesResponse.Data,
    private val offset: Offset,
    val isEndReached: Boolean,
    private val blog: Blog,
) : Runnable {
    override fun run() {
        val db = repository.database
        val dao = db.postsSalesDao()
        dao.deleteAll(offset.loadCount)
        data.postsSales.forEach { sale ->
            dao.saveRow(PostSale().apply {
                // The post and the buyer are stored before the sale row, because that row holds
                // only their local _id values.
                postId = EntityMapper.savePostStat(sale.post, db, blog)._id
                buyerId = EntityMapper.saveExtendedUser(sale.user, db)._id
                price = sale.amount
                createdTime = sale.createdAt
            })
        }
    }
}

class SaveUserSubscribersAction(
    private val repository: BlogStatsRepository,
    private val data: List<SubscriberResponse>,
    private val offset: Offset,
    val isEndReached: Boolean,
) : Runnable {
    override fun run() {
        val dao = repository.database.subscriberDao()
        // No user row is saved here: a subscriber keeps only the server user id, unlike the other
        // three writers.
        dao.deleteAll(offset.loadCount)
        data.forEach { subscriber ->
            dao.saveRow(Subscriber().apply {
                userServerId = subscriber.id
                monthlyPrice = subscriber.price
                expireTime = subscriber.offTime
                isActive = subscriber.subscribed
                totalPaid = subscriber.payments
            })
        }
    }
}

class SaveUserActionsAction(
    private val repository: BlogStatsRepository,
    private val data: List<BlogEventResponse>,
    private val offset: Offset,
    val isEndReached: Boolean,
) : Runnable {
    override fun run() {
        val db = repository.database
        val dao = db.blogEventDao()
        dao.deleteAll(offset.loadCount)
        data.forEach { event ->
            val user = event.user?.let { EntityMapper.saveExtendedUser(it, db) }
            dao.upsert(BlogEvent().apply {
                type = event.eventType
                amount = event.amount
                createdTime = event.createdAt
                userId = user?._id
                userName = user?.name
                // Server ids are stored as strings, and a missing post or target id stays null.
                postServerId = event.post?.id?.toString()
                targetServerId = event.targetId?.toString()
            })
        }
    }
}
