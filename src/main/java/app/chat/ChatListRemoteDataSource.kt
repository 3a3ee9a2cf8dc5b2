/*
 * Fetches contact pages through ChatPageFetchLambda. Like ChatListPageRepository, it stores each
 * successful page in one database transaction before advancing the offset, but it passes 7 where
 * that class passes 6.
 */
package app.chat

import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.subscriptions.state.RequestParams
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.youtube.player.DeferredActionRunnable
import api.ApiService
import to.telnetor.android.data.db.AppDatabase

class ChatListRemoteDataSource(val telnetorApi: ApiService, val database: AppDatabase) {

    suspend fun fetchChatListPage(limit: Int, paging: Offset, params: RequestParams?): Result<PageOffsetResult> {
        val page = safeApiCall(ResponseCheckRefAlt) {
            ChatPageFetchLambda(params, paging, limit).invoke(this@ChatListRemoteDataSource)
        }
        return page.mapCatching { dto ->
            val next = dto.data.size < limit
            val data = dto.data
            val extra = dto.extra
            // A throw here makes mapCatching return a failure and skips the offset advance.
            database.runInTransaction(
                DeferredActionRunnable(
                    this@ChatListRemoteDataSource, data, paging, next, 7,
                )
            )
            val adv = paging.advance(data.size, extra.offset)
            PageOffsetResult(next, adv)
        }
    }
}
