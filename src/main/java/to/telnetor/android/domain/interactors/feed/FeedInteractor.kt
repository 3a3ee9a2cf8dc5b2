/*
 * Fetches one page of the feed from the API, stores its posts in the local database and returns
 * the paging position for the next request. prefetchFeedPage wraps the network call in simpleCall.
 * Inside mapCatching it writes the posts through storePosts, which hands them to
 * BlogMapper.saveFeed with a merge function that resolves each post's author. An exception thrown
 * while mapping or storing turns the Result into a failure. The database's warmUp is called once,
 * when the interactor is constructed.
 */
package to.telnetor.android.domain.interactors.feed

import android.util.Log

import paging.FeedOffset
import paging.FeedPage

import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.dao.FeedDao
import to.telnetor.android.data.db.dao.PostDao
import to.telnetor.android.data.db.entities.PostEntityFactory
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.data.network.models.PostsContainerResponse
import to.telnetor.android.domain.interactors.BlogMapper
import to.telnetor.android.extensions.simpleCall

import ru.pelraro.toolkit.diagnostics.Diagnostics

import api.ApiService

class FeedInteractor(
    private val database: AppDatabase,
    private val api: ApiService
) {

    private val postDao: PostDao = database.postDao()
    private val feedDao: FeedDao = database.feedDao()

    init {
        database.warmUp()
    }

    suspend fun prefetchFeedPage(limit: Int, offset: FeedOffset): Result<FeedPage> {
        if (Diagnostics.enabled) {
            Log.println(Log.DEBUG, "[Thread]", "Current thread prefetchFeedPage ${Thread.currentThread().name}")
        }
        // Only limit and the offset key are sent; every other fetch argument is null.
        return simpleCall { api.fetchFeed(limit, offset.key, null, null, null, null, null, null, null) }
            .mapCatching { response ->
                val content = (response.data as PostsContainerResponse).posts
                // A short page is read as the end of the feed. With limit 20, 12 posts gives true,
                // but a full page of 20 gives false even if nothing follows.
                val isLastPageHint = content.size < limit
                // Storing the page in one transaction keeps a failure from leaving half a page
                // written; the exception then reaches mapCatching.
                database.runInTransaction {
                    storePosts(content, offset, isLastPageHint)
                }

                // The next index grows by the number of posts actually received, so index 40 plus
                // 12 posts gives 52. The key comes from the server's extra offset.
                FeedPage(
                    isLastPage = isLastPageHint,
                    nextOffset = FeedOffset(
                        offset.index + content.size,
                        response.extra.offset
                    )
                )
            }
    }

    private fun storePosts(
            data: List<PostResponse>,
            offset: FeedOffset,
            isLastPageHint: Boolean
    ) {
        // saveFeed calls mergeFunc with the database, the post response and its entity, and the
        // author is looked up from response.user before merging.
        BlogMapper.saveFeed(
                feedDao = feedDao,
                postDao = database.postDao(),
                entityFactory = PostEntityFactory,
                data = data,
                offset = offset.index,
                isLastPageHint = isLastPageHint,
                mergeFunc = { db, response, entity ->
                    BlogMapper.mergePost(db, BlogMapper.authorOf(response.user, db), entity, response)
                }
        )
    }
}
