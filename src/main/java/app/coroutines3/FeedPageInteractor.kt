package app.coroutines3

import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.network.call.safeApiCall
import feed.FeedPostFilter
import api.ApiService
import to.telnetor.android.data.db.AppDatabase

/**
 * Loads the feed page by page (GET v1/feed/post/ with the feed filter) and stores each page in
 * the feed's post links, the posts and their blogs in one transaction (FeedPageSaveTask, which
 * merges each post through [postDao]).
 */
class FeedPageInteractor(
    private val api: ApiService,
    val database: AppDatabase,
) {
    val postDao = database.postDao()

    /**
     * A page shorter than [limit] is the last one; storing it also drops the links past it. The
     * filter's period is in milliseconds, the request takes seconds.
     */
    suspend fun fetchFeedPage(limit: Int, offset: Offset, filter: FeedPostFilter?): Result<PageOffsetResult> =
        safeApiCall {
            api.getFeedPosts(
                limit = limit,
                offset = offset.offset,
                onlyBought = filter?.onlyBought,
                onlyAllowed = filter?.onlyAllowed,
                toTs = filter?.toTs?.let { it / 1000L },
                fromTs = filter?.fromTs?.let { it / 1000L },
                tagsIds = filter?.tagsIds?.takeIf { it.isNotEmpty() }?.joinToString(","),
                commentsLimit = null,
            )
        }.mapCatching { response ->
            val posts = response.data.posts
            val isLastPage = posts.size < limit
            database.runInTransaction(FeedPageSaveTask(this, posts, offset, response, isLastPage))
            PageOffsetResult(isLastPage, offset.advance(posts.size, response.extra.offset))
        }
}
