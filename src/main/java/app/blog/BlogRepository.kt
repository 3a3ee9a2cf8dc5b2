package app.blog

import app.ui.compose2.nullIfShort
import errors.EncodingException
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Post
import app.cache.entities.PriceType
import app.cache.entities.SyncableEntity
import app.network.call.ResponseCheckRef
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall as callWithCheck
import app.network.call.safeApiCall as callWithCheckRef
import app.video.MediaPostCompositeEntity
import retrofit2.HttpException
import api.ApiService as TelnetorApi
import androidx.room.withTransaction
import api.ApiService as TelnetorApiInteractor
import app.blog.viewstate.MediaCounters
import app.blog.viewstate.MediaFilter
import app.blog.tags.AuthorFilterState
import to.telnetor.android.data.db.AppDatabase
import app.data.posts.BlogEvents
import app.data.posts.PostsRepository
import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.blog.model.SortOrder

class BlogRepository(
    private val appDatabase: AppDatabase,
    private val telnetorApi: TelnetorApi,
    private val telnetorApiInteractor: TelnetorApiInteractor,
    subscriptionsInteractor: PostsRepository
) {

    private val postDao = appDatabase.postDao()

    suspend fun setSubscribedByUserId(userId: Long, isSubscribed: Boolean): Result<Unit> {
        return runCatching {
            // An unknown user id becomes a failed Result, not a thrown exception.
            val blog = appDatabase.blogDao().findByUserId(userId) ?: throw Exception("Blog by userId($userId) not found")

            setSubscribed(blog, isSubscribed).getOrThrow()
        }
    }

    suspend fun setSubscribed(id: SyncableEntity, isSubscribed: Boolean): Result<Unit> {
        return callWithCheck(ResponseCheckRef) {
            if (isSubscribed) {
                service.subscribe(id.serverId)
            } else {
                service.unsubscribe(id.serverId)
            }
        }.mapCatching {
            // The local blog changes only after the server call succeeds. A blog not stored
            // locally still gives success.
            val blog = appDatabase.blogDao().findByServerId(id.serverId)
            if (null != blog) {
                blog.attributes[BlogFeatureFlag.IS_SUBSCRIBED] = isSubscribed
                // Subscribing sets free and unsubscribing sets none, whatever the blog's previous
                // price type.
                blog.priceType = if (isSubscribed) {
                    PriceType.free
                } else {
                    PriceType.none
                }
                appDatabase.blogDao().save(blog)

                if (isSubscribed) {
                    blog._id
                    // Both branches post the same event, so listeners only learn that something
                    // changed.
                    BlogEvents.subscriptionChanges.post(Unit)
                } else {
                    blog._id
                    BlogEvents.subscriptionChanges.post(Unit)
                }
            }
        }
    }

    fun findBlog(id: SyncableEntity): Blog? {
        return appDatabase.blogDao().findByEntity(id)
    }

    private val mediaDao = appDatabase.mediaDao()

    fun countMedia(blogId: Long, filter: MediaFilter): Int {
        // The all filter counts without a type; other filters match on the enum name.
        if (MediaFilter.all == filter) {
            return mediaDao.countMedia(blogId)
        }
        return mediaDao.countMedia(blogId, filter.name)
    }

    suspend fun fetchMediaCounters(blogName: String, filter: AuthorFilterState?, cacheFirst: Boolean): MediaCounters {
        return runCatching {
            val request = suspend { telnetorApi.getMediaCounters(blogName, filter) }

            // With cacheFirst the Alt check goes through callWithCheckRef. Any failure or null
            // data yields MediaCounters.EMPTY, so this never throws.
            val response = if (cacheFirst) {
                callWithCheckRef(ResponseCheckRefAlt) {
                    request()
                }
            } else {
                callWithCheck(ResponseCheckRef) {
                    request()
                }
            }
            response.getOrNull()?.data?.let { data ->
                MediaCounters(data.mediaCounters.image, data.mediaCounters.okVideo, data.mediaCounters.audioFile)
            }
        }.getOrNull() ?: MediaCounters.EMPTY
    }

    fun loadMedia(blogId: Long, type: MediaFilter, limit: Int, offset: Int): List<MediaPostCompositeEntity> {
        return if (MediaFilter.all == type) {
            mediaDao.countMediaWithPosts(blogId, limit = limit, offset = offset)
        } else {
            mediaDao.countMediaWithPosts(blogId, type.name, limit = limit, offset = offset)
        }
    }

    suspend fun updateBlogSettings(id: SyncableEntity, params: Map<String, Any?>): Result<Unit> {
        return runCatching {
            // The entity's own server id is used first, then the stored copy's. A missing id fails
            // the Result rather than throwing.
            val serverId = id.serverId ?: appDatabase.blogDao()
                .findEntity(id)?.serverId ?: throw IllegalArgumentException("serverId")

            val result = callWithCheck(ResponseCheckRef) {
                service.update(serverId, params)
            }
            // HTTP 403 and 404 mean the blog settings are not accessible
            val error = result.exceptionOrNull()
            // The range is inclusive, so both 403 and 404 become AccessDeniedException, and any
            // other failure is rethrown by getOrThrow.
            if (error is HttpException && error.code() in 403..404) {
                throw AccessDeniedException()
            }
            val response = result.getOrThrow()
            // The server response replaces the stored blog inside one transaction.
            appDatabase.withTransaction {
                appDatabase.blogDao().saveBlog(response)
            }
        }
    }

    suspend fun fetchMediaPosts(
        blogName: String,
        limit: Int,
        offset: Offset,
        type: MediaFilter,
        filter: AuthorFilterState?
    ): Result<PageOffsetResult> {
        return callWithCheck(ResponseCheckRef) {
            mediaApi.media(blogName, limit, offset, type, filter)
        }.mapCatching { container ->
            val response = container.data
            // Counts media items, not posts. For example, 3 posts holding 2, 1 and 4 items give 7,
            // and the offset advances by 7.
            val size = response.mediaPosts.sumOf { it.media.size }

            val hasMore = size < limit

            // An empty page needs no local blog or owner and skips the database entirely.
            if (response.mediaPosts.isNotEmpty()) {
                val snapshot = appDatabase.blogDao().findBlogSnapshotByUrl(blogName)
                    ?: throw EncodingException("No blog found by url: $blogName")
                val blog = snapshot.blog

                val userToSave = appDatabase.userDao().findById(blog.localId) ?: throw Exception("Owner not found")

                // Position is 0-based and restarts on every page.
                var position = 0

                appDatabase.runInTransaction {
                    for (mediaPost in response.mediaPosts) {
                        MediaResponseParser.saveMedia(appDatabase, snapshot, blog, userToSave, mediaPost, type, position++)
                    }
                }
            }
            offset.advance(size, container.extra.offset).let { offsetResult ->
                PageOffsetResult(hasMore, offsetResult)
            }
        }
    }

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
        return callWithCheck(ResponseCheckRef) {
            val request = PostsRequest(offset, blogName, limit, onlyAllowed, levelId, fromTs, toTs, tags, sortBy)
            service.getPosts(request)
        }.mapCatching { container ->
            val feed = container.data
            val hasMore = feed.size < limit

            if (feed.isNotEmpty()) {

                val firstPost = feed.first()

                appDatabase.runInTransaction {
                    // With TIME offsets the page is saved in reverse response order, while other
                    // offset types keep response order. Save order decides which post is given a
                    // local id first.
                    val itemsForSave = if (offset.offsetType === OffsetType.TIME) feed.reversed() else feed

                    postDao.runAutoSaved {
                        // Sign posts are cleared by the first post's blog server id, before any
                        // post in the page is saved, so the page is assumed to belong to one blog.
                        postDao.deleteSignPostsById(firstPost.blog.serverId)
                        // Keyed by server id, so a duplicate server id in one page keeps only the
                        // last saved post.
                        val attaches = HashMap<String, Post?>()
                        for (postResponse in itemsForSave) {
                            val post = postResponse.toPostDao { user, blog ->
                                PostConverter(appDatabase, user, blog, mutableMapOf()).apply {
                                    // Every converted post increments the blog's post counter and
                                    // saves the blog, so a page of 5 posts adds 5.
                                    blog.postCounter++
                                    appDatabase.blogDao().save(blog)
                                }
                            }.apply {
                                syncStatus = SyncStatus.sync
                                localId = postDao.save(this)
                            }
                            attaches[post.serverId] = post
                        }

                        // Media rows found by post server id are re-pointed to the local id just
                        // assigned by save, which exists only after the first loop.
                        for (item in attaches) {
                            val post = item.value
                            if (null != post) {
                                val serverId = item.key
                                with(appDatabase.mediaDao()) {
                                    val mediaDb = findByPostServerIds(serverId)
                                    mediaDb.forEach {
                                        it.postId = post.localId
                                    }
                                    save(mediaDb)
                                }
                            }
                        }
                    }
                }
            }
            offset.advance(feed.size, container.extra.offset).let { offsetResult ->
                PageOffsetResult(hasMore, offsetResult)
            }
        }
    }

    suspend fun searchPosts(
        blogName: String,
        limit: Int,
        offset: Offset,
        filter: AuthorFilterState?,
        sortBy: SortOrder?
    ): Result<PageOffsetResult> {
        val search = filter?.searchQuery?.trim().nullIfShort()

        var tagsId: String? = filter?.tagsIds?.joinToString(",")
        // An empty tag list joins to "", which becomes null so that no tags value is sent.
        if (tagsId.isNullOrEmpty()) {
            tagsId = null
        }

        // Only the non-search path passes sortBy; a search ignores it.
        return if (null != search) {
            fetchSearchPosts(
                blogName,
                search,
                limit,
                offset,
                filter?.onlyAllowed,
                filter?.toTs?.div(1000),
                filter?.fromTs?.div(1000),
                tagsId,
                filter?.levelId
            )
        } else {
            fetchPosts(
                blogName,
                limit,
                offset,
                filter?.onlyAllowed,
                filter?.toTs?.div(1000),
                filter?.fromTs?.div(1000),
                tagsId,
                filter?.levelId,
                sortBy
            )
        }
    }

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

        return callWithCheck(ResponseCheckRef) {
            service.searchPosts(
                searchQuery,
                limit,
                offset,
                blogName,
                onlyAllowed,
                fromTs,
                toTs,
                tags,
                levelId
            )
        }.mapCatching { container ->
            val feed = container.data
            val hasMore = feed.searchPosts.size < limit

            val firstPost = feed.searchPosts.firstOrNull()

            // Runs even for an empty result, with firstPost as null.
            appDatabase.runInTransaction {
                postDao.saveSearchPosts(firstPost, blogName, feed.searchPosts, offset, hasMore, searchQuery)
            }

            val res = offset.advance(feed.searchPosts.size, container.extra.offset)
            PageOffsetResult(hasMore, res)
        }
    }
}
