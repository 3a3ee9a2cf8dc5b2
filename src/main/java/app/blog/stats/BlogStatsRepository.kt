/*
 * Wraps the blog-statistics API calls for the blog URL of the current session, sending each
 * through safeApiCall with ResponseCheckRefAlt so that callers get a Result. The simple calls
 * return the response data. The paged calls (donations, post sales, subscribers, events) save each
 * page inside a database transaction, then return a PageOffsetResult built from an end-of-list
 * flag and an advanced Offset.
 */
package app.blog.stats

import app.cache.entities.BlogIdImpl
import errors.EncodingException
import app.ui.helpers.AppHelpers
import app.blog.model.BlogGeneralStatsData
import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import sorting.Event
import app.events4.PostsSortOrder

class BlogStatsRepository {

    /**
     * These three fields are read once, when the object is built, so every request uses the blog
     * URL of the session active at that moment.
     */
    val blogUrl = AppHelpers.getAuthSession().profile.blogUrl
    val api = AppHelpers.getUserRepository()
    val database = AppHelpers.getAppDatabase()

    suspend fun fetchMetrics(from: Long, to: Long) = safeApiCall(ResponseCheckRefAlt) {
        api.getBlogMetrics(blogUrl, from, to)
    }

    suspend fun fetchPaidPosts(fromDate: Long?, toDate: Long?) = safeApiCall(ResponseCheckRefAlt) {
        api.getPaidPosts(blogUrl, fromDate, toDate)
    }.mapCatching { response ->
        response.data
    }

    suspend fun fetchDonations(limit: Int, offset: Offset, first: String, second: String?, sortOrder: PostsSortOrder): Result<PageOffsetResult> {
        // Event.DATE maps to "time"; every other orderBy value maps to "amount".
        val orderBy = if (sortOrder.orderBy == Event.DATE) "time" else "amount"
        return safeApiCall(ResponseCheckRefAlt) {
            api.getDonations(blogUrl, limit, offset.loadCount, first, second, orderBy, sortOrder.direction)
        }.mapCatching { response ->
            val data = response.data
            // A short page marks the end: with limit 20, a page of 13 gives true, while exactly 20
            // gives false, so the next request may come back empty.
            val isEndReached = data.donationsSales.size < limit
            database.runInTransaction(SaveUserDonationsAction(this@BlogStatsRepository, data, offset, isEndReached))

            // The next Offset is built from the number of items received and the offset the server
            // reports in response.extra.
            val newOffset = offset.advance(data.donationsSales.size, response.extra.offset)
            PageOffsetResult(isEndReached, newOffset)
        }
    }

    suspend fun fetchPostsSales(limit: Int, offset: Offset, sortOrder: PostsSortOrder, second: String?): Result<PageOffsetResult> {
        val orderBy = if (sortOrder.orderBy == Event.DATE) "time" else "amount"
        return safeApiCall(ResponseCheckRefAlt) {
            api.getPostSales(blogUrl, limit, offset.loadCount, orderBy, sortOrder.direction, second)
        }.mapCatching { response ->
            val data = response.data
            val isEndReached = data.postsSales.size < limit
            // findBlog runs as an argument, so it happens before the transaction starts. A missing
            // blog throws EncodingException, which mapCatching returns as a failed Result.
            database.runInTransaction(SaveUserPostsSales(this@BlogStatsRepository, data, offset, isEndReached, database.blogDao().findBlog(BlogIdImpl(blogUrl)) ?: throw EncodingException("Not found blog by id = $blogUrl")))
            val newOffset = offset.advance(data.postsSales.size, response.extra.offset)
            PageOffsetResult(isEndReached, newOffset)
        }
    }

    suspend fun fetchSubscribers(limit: Int, offset: Offset, first: String, tiersIds: ArrayList<String>, statesIds: ArrayList<String>, sortOrder: PostsSortOrder): Result<PageOffsetResult> {
        // Subscribers use their own sort keys, "on_time" or "payments", instead of "time" and
        // "amount".
        val orderBy = if (sortOrder.orderBy == Event.DATE) "on_time" else "payments"
        return safeApiCall(ResponseCheckRefAlt) {
            // The tier and state lists are sent as comma-joined strings, so an empty list sends an
            // empty string.
            api.getBlogSubscribers(blogUrl, limit, offset.loadCount, first, tiersIds.joinToString(","), statesIds.joinToString(","), orderBy, sortOrder.direction)
        }.mapCatching { response ->
            val data = response.data
            val isEndReached = data.size < limit
            database.runInTransaction(SaveUserSubscribersAction(this@BlogStatsRepository, data, offset, isEndReached))
            // Unlike the other paged calls, this one reads the server offset from response.offset,
            // not response.extra.offset.
            val newOffset = offset.advance(data.size, response.offset)
            PageOffsetResult(isEndReached, newOffset)
        }
    }

    suspend fun searchSubscribers(name: String) = safeApiCall(ResponseCheckRefAlt) {
        api.searchSubscribers(blogUrl, name)
    }.mapCatching { response ->
        response.data
    }

    suspend fun fetchExtraList(from: Long, to: Long, limit: Int, offset: Offset, second: String?, sort: String?) = safeApiCall(ResponseCheckRefAlt) {
        api.getBlogEvents(blogUrl, from, to, limit, offset.loadCount, second, sort)
    }.mapCatching { response ->
        val data = response.data

        // The end-of-list rule is the same as in the other paged calls: fewer items than limit.
        val isEndReached = data.size < limit

        database.runInTransaction(SaveUserActionsAction(this@BlogStatsRepository, data, offset, isEndReached))

        val newOffset = offset.advance(data.size, response.extra.offset)
        PageOffsetResult(isEndReached, newOffset)
    }

    suspend fun fetchGeneralStats() = safeApiCall(ResponseCheckRefAlt) {
        api.getBlogGeneralStats(blogUrl)
    }.mapCatching { response ->
        response.run {
            // Copies the six summary fields of the response into BlogGeneralStatsData.
            BlogGeneralStatsData(hold           = hold,
                             paidCount      = paidCount,
                             balance        = balance,
                             followersCount = followersCount,
                             income         = income,
                             payoutSum      = payoutSum)
        }
    }

}
