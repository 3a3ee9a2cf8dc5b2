/*
 * Keeps a blog's subscription state, media and post pages in step between the ApiService and the
 * Room AppDatabase. Network calls go through safeApiCall or safeApiCallUnit with a response check.
 * Their results then pass through mapCatching into database writes, so an exception thrown while
 * saving also becomes a failed Result. Fetched posts and search results are written in one
 * transaction and linked to the blog at offset.loadCount through EntityMapper.syncItemsWithLinks,
 * and the Offset is then advanced for the next page. Media reads use only the stored Media table,
 * joined in memory with each row's post and blog.
 */
package app.blog

import app.ui.compose2.nullIfShort
import errors.EncodingException
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Post
import app.cache.entities.Media
import app.cache.entities.PriceType
import app.cache.entities.SyncableEntity
import app.network.call.ResponseCheckRef
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import androidx.sqlite.db.SimpleSQLiteQuery
import app.video.MediaPostCompositeEntity
import retrofit2.HttpException
import api.ApiService
import androidx.room.withTransaction
import app.blog.viewstate.MediaCounters
import app.blog.viewstate.MediaFilter
import app.blog.tags.AuthorFilterState
import to.telnetor.android.data.db.AppDatabase
import app.data.posts.BlogEvents
import app.data.posts.PostsRepository
import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.blog.model.SortOrder
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.content.HeadlineContainer
import to.telnetor.android.domain.content.HeadlineKey
import app.content.parse.HeadlineParser

/**
 * Every read and write goes through appDatabase and the DAOs taken from it, and every network call
 * goes through telnetorApi.
 */
class BlogRepository internal constructor(
    internal val appDatabase: AppDatabase,
    internal val telnetorApi: ApiService,
    private val telnetorApiInteractor: ApiService,
    subscriptionsInteractor: PostsRepository
) {

    /**
     * Shared by mediaWithPosts and by both post-sync paths, which pass it to
     * EntityMapper.syncItemsWithLinks.
     */
    private val postDao = appDatabase.postDao()

    /**
     * Looks up the stored blog whose owner column equals userId, then delegates to setSubscribed.
     * A missing blog, or a failure that getOrThrow rethrows, is caught by runCatching and returned
     * as a failed Result.
     */
    suspend fun setSubscribedByUserId(userId: Long, isSubscribed: Boolean): Result<Unit> {
        return runCatching {
            // The cast yields null when no row matches, and the elvis then throws, so a blog that
            // is not stored is a failure here rather than a silent success.
            val blog = appDatabase.blogDao().queryRow(SimpleSQLiteQuery("SELECT * FROM Blogs WHERE owner = ?", arrayOf(userId))) as Blog? ?: throw Exception("Blog by userId($userId) not found")

            setSubscribed(blog, isSubscribed).getOrThrow()
        }
    }

    /**
     * Calls followBlog or unsubscribeFromBlog by the entity's serverId. Only after the server call
     * succeeds is the local row updated. If the blog is not stored locally, nothing is written and
     * no event is posted, but the Result is still a success.
     */
    suspend fun setSubscribed(id: SyncableEntity, isSubscribed: Boolean): Result<Unit> {
        return safeApiCallUnit(ResponseCheckRef) {
            if (isSubscribed) {
                telnetorApi.followBlog(id.serverId!!)
            } else {
                telnetorApi.unsubscribeFromBlog(id.serverId!!)
            }
        }.mapCatching {
            // The updated row is read fresh by serverId, so the id argument may be any
            // SyncableEntity, not only a Blog.
            val blog = appDatabase.blogDao().findByServerId(id.serverId)
            if (null != blog) {
                // Both the feature flag and subscriptionKind are set, so readers of either field
                // see the same state: free when subscribed, none when not.
                blog.attributes[BlogFeatureFlag.IS_SUBSCRIBED] = isSubscribed
                blog.subscriptionKind = if (isSubscribed) {
                    PriceType.free
                } else {
                    PriceType.none
                }
                appDatabase.blogDao().saveRow(blog)

                if (isSubscribed) {
                    blog._id
                    BlogEvents.subscriptionChanges.post(Unit)
                } else {
                    blog._id
                    BlogEvents.subscriptionChanges.post(Unit)
                }
            }
        }
    }

    /**
     * Reads only from the local database; no network call is made.
     */
    fun findBlog(id: SyncableEntity): Blog? {
        return appDatabase.blogDao().findBlog(id)
    }

    private val mediaDao = appDatabase.mediaDao()

    /**
     * Counts stored media only. For MediaFilter.all the type column is not checked; any other
     * filter matches rows whose type equals the enum constant's name.
     */
    fun countMedia(blogId: Long, filter: MediaFilter): Int {
        if (MediaFilter.all == filter) {
            return mediaDao.executeUpdate(SimpleSQLiteQuery("SELECT count(*) FROM Media WHERE blogId = ?", arrayOf(blogId)))
        }
        return mediaDao.executeUpdate(SimpleSQLiteQuery("SELECT count(*) FROM Media WHERE blogId = ? AND type = ?", arrayOf(blogId, filter.name)))
    }

    /**
     * A null filter sends every optional parameter as null. Timestamps are integer-divided by
     * 1000, so 1_700_000_123_456 becomes 1_700_000_123. Tag ids are joined with commas.
     */
    suspend fun fetchMediaCounters(blogName: String, filter: AuthorFilterState?, cacheFirst: Boolean): MediaCounters {
        return runCatching {
            val request = suspend {
                telnetorApi.getMediaCounters(blogName, filter?.onlyAllowed, filter?.levelId, filter?.toTs?.div(1000), filter?.fromTs?.div(1000), filter?.tagsIds?.joinToString(","))
            }

            // With cacheFirst the Alt check goes through safeApiCall. Any failure or null
            // data yields MediaCounters.EMPTY, so this never throws.
            val response = if (cacheFirst) {
                safeApiCall(ResponseCheckRefAlt) {
                    request()
                }
            } else {
                safeApiCall(ResponseCheckRef) {
                    request()
                }
            }
            // Null data gives null here, and the outer elvis then returns MediaCounters.EMPTY.
            response.getOrNull()?.data?.let { data ->
                MediaCounters(data.mediaCounters.image, data.mediaCounters.okVideo, data.mediaCounters.audioFile)
            }
        }.getOrNull() ?: MediaCounters.EMPTY
    }

    /**
     * Pages through stored media in position order. For example, limit 20 with offset 40 returns
     * the 41st to 60th rows.
     */
    fun loadMedia(blogId: Long, type: MediaFilter, limit: Int, offset: Int): List<MediaPostCompositeEntity> {
        return if (MediaFilter.all == type) {
            mediaWithPosts(SimpleSQLiteQuery("SELECT * FROM Media WHERE blogId = ? ORDER BY position LIMIT ? OFFSET ?", arrayOf(blogId, limit, offset)))
        } else {
            mediaWithPosts(SimpleSQLiteQuery("SELECT * FROM Media WHERE blogId = ? AND type = ? ORDER BY position LIMIT ? OFFSET ?", arrayOf(blogId, type.name, limit, offset)))
        }
    }

    // The stored media rows the query selects, each with its post and blog; a row whose post or blog is not stored is skipped.
    private fun mediaWithPosts(query: SimpleSQLiteQuery): List<MediaPostCompositeEntity> =
        mediaDao.queryRows(query).map { it as Media }.mapNotNull { media ->
            val post = postDao.queryById(media.postId) as Post?
            val blog = appDatabase.blogDao().findBlogById(media.blogId)
            // Each post and blog is looked up with its own query per media row.
            if (post != null && blog != null) MediaPostCompositeEntity(media, post, blog) else null
        }

    /**
     * Loads one page of a blog's posts from the server, stores it, and returns the advanced
     * offset. The server offset is taken from offset.offset, while links are placed from
     * offset.loadCount.
     */
    suspend fun fetchPosts(
        blogName: String,
        limit: Int,
        offset: Offset,
        onlyAllowed: Boolean?,
        fromTs: Long?,
        toTs: Long?,
        tags: String?,
        levelId: String?,
        sortBy: SortOrder?
    ): Result<PageOffsetResult> {
        return safeApiCall(ResponseCheckRef) {
            telnetorApi.getBlogPosts(blogName, limit, offset.offset, onlyAllowed, levelId, null, toTs, fromTs, tags, null, sortBy?.value)
        }.mapCatching { container ->
            val feed = container.data
            val hasMore = feed.size < limit

            // Saves and links run in one transaction. The EncodingException thrown when the blog
            // is not stored rolls back the transaction, and mapCatching turns it into a failed
            // Result.
            appDatabase.runInTransaction {
                // The page's posts are stored and linked to the blog at their positions; on the last
                // page the links after it are dropped. The blog's server id is its url.
                val blog = appDatabase.blogDao().findBlogByServerId(blogName)
                    ?: throw EncodingException("No blog found by url: $blogName")
                EntityMapper.syncItemsWithLinks(
                    appDatabase, postDao, appDatabase.blogPagePostLinkDao(), blog, feed, offset.loadCount, hasMore
                ) { db, postResponse, post -> EntityMapper.savePost(db, postResponse, blog, post, HeadlineContainer(HeadlineKey.AUTHOR, null)) }
            }
            // Advances using the number of items received and the server's extra.offset, so the
            // next call starts where this page ended.
            offset.advance(feed.size, container.extra.offset).let { offsetResult ->
                PageOffsetResult(hasMore, offsetResult)
            }
        }
    }

    /**
     * Chooses between text search and a plain page load, using the same filter values for both.
     * The search path does not take sortBy.
     */
    suspend fun searchPosts(
        blogName: String,
        limit: Int,
        offset: Offset,
        filter: AuthorFilterState?,
        sortBy: SortOrder?
    ): Result<PageOffsetResult> {
        // A null filter or a null query gives null; otherwise the trimmed query is passed through
        // nullIfShort. A null result here selects fetchPosts.
        val search = filter?.searchQuery?.trim().nullIfShort()

        // Ids [3, 7] become "3,7". An empty list gives "" and a null filter gives null; both are
        // sent as null.
        var tagsId: String? = filter?.tagsIds?.joinToString(",")
        if (tagsId.isNullOrEmpty()) {
            tagsId = null
        }

        // Timestamps are divided by 1000 here, before either fetch, so fetchPosts and
        // fetchSearchPosts receive already-scaled values.
        return if (null != search) {
            fetchSearchPosts(
                blogName,
                search,
                limit,
                offset,
                filter?.onlyAllowed,
                filter?.fromTs?.div(1000),
                filter?.toTs?.div(1000),
                tagsId,
                filter?.levelId
            )
        } else {
            fetchPosts(
                blogName,
                limit,
                offset,
                filter?.onlyAllowed,
                filter?.fromTs?.div(1000),
                filter?.toTs?.div(1000),
                tagsId,
                filter?.levelId,
                sortBy
            )
        }
    }

    /**
     * Runs a server search inside one blog and stores the results like a page of its posts.
     */
    suspend fun fetchSearchPosts(
        blogName: String,
        searchQuery: String,
        limit: Int,
        offset: Offset,
        onlyAllowed: Boolean?,
        fromTs: Long?,
        toTs: Long?,
        tags: String?,
        levelId: String?
    ): Result<PageOffsetResult> {

        return safeApiCall(ResponseCheckRef) {
            telnetorApi.searchBlogPosts(
                blogName,
                searchQuery,
                limit,
                offset.offset,
                null,
                onlyAllowed,
                toTs,
                fromTs,
                tags,
                levelId
            )
        }.mapCatching { container ->
            val feed = container.data
            val hasMore = feed.searchPosts.size < limit

            // The first result carries the blog as the server sent it. Saving it refreshes the
            // local blog row. Only an empty result list falls back to the stored blog found by
            // url.
            val firstPost = feed.searchPosts.firstOrNull()

            appDatabase.runInTransaction {
                // The results are stored and linked to the blog like a page of its posts, each with its
                // search headline under the AUTHOR key.
                val blog = firstPost?.let { EntityMapper.saveBlog(it.blog, appDatabase) }
                    ?: appDatabase.blogDao().findBlogByServerId(blogName) ?: throw EncodingException("No blog found by url: $blogName")
                EntityMapper.syncItemsWithLinks(
                    appDatabase, postDao, appDatabase.blogPagePostLinkDao(), blog, feed.searchPosts, offset.loadCount, hasMore
                ) { db, result, post ->
                    EntityMapper.savePost(db, result.post, blog, post, HeadlineContainer(HeadlineKey.AUTHOR, HeadlineParser.toHeadline(result.headline, blogName)))
                }
            }

            // As in fetchPosts, the count is the number of results received, combined with the
            // server's extra.offset.
            val res = offset.advance(feed.searchPosts.size, container.extra.offset)
            PageOffsetResult(hasMore, res)
        }
    }
}
