/*
 * Handles one author's blog: reporting it, following or unfollowing it, refreshing its profile and
 * fetching pages of its posts into the local Room database. Each call first gets a server id, from
 * the BlogId or else from the stored blog record, then calls the network API. Local writes happen
 * only after the request succeeds. Follow, loadAuthor and the page prefetch return a Result.
 */
package to.telnetor.android.domain.interactors.author

import androidx.room.withTransaction
import feed.FeedOffset
import feed.FeedPage
import network.BoostyApi
import posts.PostsApi
import ru.pelraro.toolkit.http.ServerException
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.BlogFlags
import to.telnetor.android.data.db.entities.BlogId
import to.telnetor.android.data.db.entities.SubscriptionKind
import to.telnetor.android.domain.interactors.BlogMapper
import to.telnetor.android.domain.interactors.subscriptions.SubscriptionsInteractor
import to.telnetor.android.extensions.simpleCall
import to.telnetor.android.ui.author.viewmodels.AuthorPostsFilter

class AuthorInteractor(
    private val database: AppDatabase,
    private val authorApi: BoostyApi,
    private val postsApi: PostsApi,
    private val subscriptions: SubscriptionsInteractor
) {
    private val feedDao = database.feedDao()

    suspend fun complain(id: BlogId) = simpleCall {
        // If neither the id nor the stored record has a server id, IllegalArgumentException ends
        // the call before any request is sent.
        val serverId = id.serverId
            ?: database.blogDao().findRecord(id)?.serverId
            ?: throw IllegalArgumentException("serverId")
        authorApi.complain(serverId)
    }

    suspend fun follow(id: BlogId, enable: Boolean) = simpleCall {
        val serverId = id.serverId
            ?: database.blogDao().findRecord(id)?.serverId
            ?: throw IllegalArgumentException("serverId")
        if (enable) authorApi.subscribe(serverId) else authorApi.unsubscribe(serverId)
    }.mapCatching {
        // mapCatching runs only after a successful request, and a blog that is not stored locally
        // is skipped without error.
        val blogEntity = database.blogDao().findById(id)
        if (blogEntity == null) return@mapCatching
        blogEntity.flags[BlogFlags.IS_SUBSCRIBED] = enable
        // Following sets the free subscription kind, and unfollowing sets none.
        blogEntity.updateSubscription(if (enable) SubscriptionKind.free else SubscriptionKind.none)
        database.blogDao().update(blogEntity)
        if (enable) subscriptions.eventManager.onSubscribed(blogEntity._id) else subscriptions.eventManager.onUnsubscribed(blogEntity._id)
    }

    suspend fun loadAuthor(id: BlogId) = runCatching {
        val serverId = id.serverId
            ?: database.blogDao().findRecord(id)?.serverId
            ?: throw IllegalArgumentException("serverId")
        val authorBlog = simpleCall {
            authorApi.getBlog(serverId)
        }
            // 403 and 404 are treated as a banned author
            .onFailure { if (it is ServerException && it.code in 403..404) throw AuthorBannedException() }
            .getOrThrow()

        // Running in a transaction makes the blog mapping's writes commit together.
        database.withTransaction {
            BlogMapper.updateBlog(authorBlog, database)
        }
    }

    suspend fun prefetchPostsPage(
        limit: Int,
        blogUrl: String,
        offset: FeedOffset,
        filter: AuthorPostsFilter?
    ) = simpleCall {
        val cursor = offset.offset
        val hasAccess = filter?.hasAccess
        // Milliseconds to seconds
        val before = filter?.toDate?.div(1000L)
        val after = filter?.fromDate?.div(1000L)
        // Tags become one comma-separated string, so ["art", "music"] gives "art,music". A null
        // filter sends null for every filter field.
        val tag = filter?.tags?.joinToString(",")
        postsApi.api.fetchPosts(blogUrl, limit, cursor, hasAccess, null, null, before, after, tag, null)
    }.mapCatching {
        val posts = it.data
        // With limit 20, a page of 12 posts ends the feed. A full page of 20 does not, even if
        // nothing follows.
        val isEndReached = posts.size < limit

        if (posts.isNotEmpty()) {
            // The first post's user becomes the author that every saved post in this page is
            // linked to.
            val author = BlogMapper.fromUser(posts.first().user, database)

            database.runInTransaction {
                feedDao.savePosts(database, posts, offset, isEndReached) { appDatabase, postResponse, postEntity ->
                    BlogMapper.linkPostToBlog(appDatabase, author, postEntity, postResponse)
                }
            }
        }

        // The count grows by the page size (40 + 12 = 52), and the next cursor comes from the
        // server response.
        val offset1 = offset.count + posts.size
        val offset2 = it.extra.offset
        FeedPage(isEndReached, FeedOffset(offset1, offset2))
    }
}
