/*
 * Fetches one page of blog search results from the API, hands each non-empty page to a
 * DispatchTask run in a database transaction, and returns the items with paging state.
 */
package app.blogs

import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.dispatch6.DispatchTask
import app.network.call.safeApiCall
import to.telnetor.android.data.network.models.SearchBlogsResponse
import api.ApiService
import to.telnetor.android.data.db.AppDatabase

class BlogSearchRepository(
    private val api: ApiService,
    val db: AppDatabase,
) {
    suspend fun searchBlogs(query: String, limit: Int, offset: Offset): Result<Pair<List<SearchBlogsResponse.Item>, PageOffsetResult>> =
        safeApiCall { api.searchBlogs(query, limit, offset.offset) }
            .mapCatching { container ->
                val items = container.data.searchBlogs
                // An empty page skips the transaction, and any exception thrown here becomes a
                // failed Result through mapCatching.
                if (items.isNotEmpty()) db.runInTransaction(DispatchTask(items, 28, this))
                // advance receives both the number of items returned and the server-supplied
                // offset.
                val advancedOffset = offset.advance(items.size, container.extra.offset)
                // The page's items go back in the server's order with the next offset.
                items to PageOffsetResult(container.extra.isLast, advancedOffset)
            }
}
