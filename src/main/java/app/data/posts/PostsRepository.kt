package app.data.posts

import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import api.ApiService
import to.telnetor.android.data.db.AppDatabase

internal class PostsRepository(
    private val api: ApiService,
    private val database: AppDatabase
) {
    private val dao = database.subscriptionDao()

    /**
     * Loads a page from network and stores it in the database.
     */
    suspend fun loadPage(limit: Int, request: Offset): Result<PageOffsetResult> {
        // mapCatching turns a failed database write into a failed Result, just like a
        // network error.
        return safeApiCall(ResponseCheckRefAlt) {
            api.getUserSubscriptions(
                limit = limit,
                offset = request.offset,
                withFollow = true
            )
        }.mapCatching { response ->
            val postPageDto = response

            val posts = postPageDto.data
            // Only a page shorter than limit ends the list, so with limit 20 a full page of 20
            // needs one more request that returns fewer.
            val isEndOfList = posts.size < limit
            // Inserting and wiping in one transaction means readers never see a half-replaced
            // list.
            database.runInTransaction {
                dao.insertAllPostsAndWipePrevious(posts, request, isEndOfList)
            }

            // The next offset is the current one advanced by the number of loaded items
            val offset = (posts.size + postPageDto.offset).toString()
            // Example: response offset 40 and 20 posts give next offset "60", counted from the
            // server's offset rather than request.offset.
            val nextRequest = request.advance(posts.size, offset)
            PageOffsetResult(isEndOfList, nextRequest)
        }
    }
}
