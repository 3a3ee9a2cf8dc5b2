/*
 * Loads chat previews a page at a time. The server call goes through safeApiCall, and each
 * successful page is written in one database transaction before the paging offset moves on.
 * queryChatListPage reads cached rows back from the local database.
 */
package app.chat

import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.subscriptions.state.RequestParams
import app.video.ChatWithRelations
import app.youtube.player.DeferredActionRunnable
import api.ApiService
import to.telnetor.android.data.db.AppDatabase

class ChatListPageRepository(val telnetorApi: ApiService, val database: AppDatabase) {

    fun queryChatListPage(limit: Int, offset: Int): List<ChatWithRelations> {
        return database.chatDao().queryChatListPage(limit, offset)
    }

    suspend fun fetchChatListPage(limit: Int, paging: Offset, params: RequestParams?): Result<PageOffsetResult> {
        val page = safeApiCall(ResponseCheckRefAlt) {
            ChatPageRequestLambda(params, paging, limit).invoke(this@ChatListPageRepository)
        }
        return page.mapCatching { dto ->
            val next = dto.data.size < limit
            val data = dto.data
            val extra = dto.extra
            // This runs inside mapCatching, so a failing transaction turns the Result into a
            // failure and the offset is not advanced.
            database.runInTransaction(
                DeferredActionRunnable(
                    this@ChatListPageRepository,
                    data,
                    paging,
                    next,
                    6,
                )
            )
            val adv = paging.advance(data.size, extra.offset)
            PageOffsetResult(next, adv)
        }
    }
}
