package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import com.google.android.gms.internal.play_billing.logFailure
import com.google.crypto.tink.shaded.protobuf.isNotFound
import concurrency.LoadContext
import concurrency.SendContext
import concurrency.runCatchingOn
import concurrency.runCatchingWithin
import app.cache.entities.BlogIdImpl
import app.cache.entities.PostIdImpl
import entity.ServerEntity
import app.video.FeedPostCompositeEntity
import app.reactions2.PostLocator
import app.pririnex.log.CrashReporter
import lookup.resolveBlogAndServerId
import api.ApiService as TelnetorApi
import app.blog.model.PostCommentsRequestParams
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostsViewingStatEntity

class PostsViewingRepository(
    private val api: TelnetorApi,
    val appDatabase: AppDatabase
) {
    private val blogInteractor = BlogRepository(appDatabase)
    private val remotePostsSource = PostsSource(api, appDatabase)

    /** Fetch post from api, update local db
     */
    suspend fun loadPost(
        blogServerId: String,
        postServerId: String,
        locator: PostLocator,
    ): Result<Unit> = runCatching {
        // Any failure from here on escapes through getOrThrow, so nothing is written to the
        // database unless both the post and its blog were fetched.
        val postResponse = runCatchingOn(LoadContext) {
            remotePostsSource.getPostById(postServerId, blogServerId, locator)
        }.getOrThrow()
        val blogTuple = blogInteractor.fetchAndCacheBlog(BlogIdImpl(blogServerId)).getOrThrow()
        // The post and its blog are saved in one transaction, so a failed save leaves neither half
        // written.
        appDatabase.withTransaction {
            remotePostsSource.saveMultiStepResponse(postResponse, blogTuple)
        }
    }

    suspend fun syncPost(
        postId: Long,
    ): Result<Unit> = runCatching {
        // Each missing value fails the whole call; no request is made unless the post, its blog
        // server id and its server id are all known locally.
        val postEntity = appDatabase.postDao().queryById(postId)
            ?: throw Exception("post $postId is null")
        val postBlogId = postEntity.blogServerId
            ?:throw Exception("blogServerId by postId:$postId is null")
        val postServerId = postEntity.getServerId()
            ?: throw Exception("postServerId by postId:$postId is null")
        runCatchingOn(LoadContext) {
            remotePostsSource.fetchBlogEntities(postBlogId, postServerId)
        }.getOrThrow()
        appDatabase.withTransaction {
            dbSync(postEntity)
        }
    }

    /** Fetch post from api, update local db, return post entity
     */
    suspend fun fetchPosts(
        postClientIds: ServerEntity,
        params: PostCommentsRequestParams?,
        locator: Map<String, Any?>
    ): Result<FeedPostCompositeEntity?> = runCatching {
        val serverIds = postClientIds.resolveBlogAndServerId(appDatabase)
        val blogServerId = serverIds.first
        val postServerId = serverIds.second
        var postResult = runCatchingOn(LoadContext) {
            when (params) {
                is PostCommentsRequestParams.ParentComments -> {
                    remotePostsSource.fetchCommentByCommentId(
                        blogServerId = blogServerId,
                        postServerId = postServerId,
                        comment = params,
                        locator = locator,
                        blogCategories = null,
                        byReplyId = false,
                    )
                }

                is PostCommentsRequestParams.Replies -> {
                    remotePostsSource.fetchCommentsByReplyId(
                        blogServerId = blogServerId,
                        replies = params,
                        locator = locator
                    )
                }

                else -> {
                    remotePostsSource.getPostsAroundPostId(
                        blogServerId = blogServerId,
                        postServerId = postServerId,
                        locator = locator
                    )
                }
            }
        }
        // Only a comment or reply request gets this retry. With null params the first call already
        // asked for the posts around the post.
        if (params != null && postResult.exceptionOrNull()?.isNotFound == true) {
            // fall back to the posts around the post
            postResult = runCatchingOn(LoadContext) {
                remotePostsSource.getPostsAroundPostId(blogServerId, postServerId, locator)
            }
        }
        // Throws the fallback's error if the retry was taken, otherwise the first error.
        val postResponse = postResult.getOrThrow()
        val blogTuple = blogInteractor.fetchAndCacheBlog(BlogIdImpl(blogServerId)).getOrThrow()

        val result = appDatabase.withTransaction {
            remotePostsSource.savePostWithComments(
                postResponse,
                blogTuple,
                postServerId,
                params
            )
        }
        result
    }

    /** Sends the pending post ids of [list]; throws if sending fails
     */
    suspend fun sendPendingViews(list: List<PostsViewingStatEntity>) {
        // An entity with no send value, or one that cannot be parsed, maps to an empty list and is
        // dropped by filterValues. On a parse failure its stored row is also reset to Unsynced.
        val entityToPostHashesMap = list.associateWith { entity ->
            val sendStr = entity.send
            val sendInfo = sendStr?.let { runCatching {
                PostsViewingStatEntity.storeValueToSendInfo(it)
            } }
                ?.onFailure {
                    CrashReporter.report(it)
                    val dao = appDatabase.viewingStatDao()
                    dao.queryById(entity._id)?.let {
                        it.sync = ViewingSyncState.Unsynced
                        dao.saveRow(it)
                    }
                }
                ?.getOrNull()
            sendInfo?.idsToSend
                ?: emptyList()
        }.filterValues { it.isNotEmpty() }

        if (entityToPostHashesMap.isEmpty()) return
        // All ids go in one request. If it fails, this throws before any row is marked Synced, so
        // those rows stay pending.
        sendPostHashes(entityToPostHashesMap.values.flatten().map { it.postId })
            .getOrThrow()
        // mark the sent entities as synced
        val sentViewings = entityToPostHashesMap.keys
        if (sentViewings.isNotEmpty()) {
            appDatabase.runInTransaction {
                // Each row is read again by id, and rows no longer present are skipped.
                sentViewings.forEach { viewing ->
                    appDatabase.viewingStatDao().queryById(viewing._id)?.let {
                        it.sync = ViewingSyncState.Synced.Done
                        appDatabase.viewingStatDao().saveRow(it)
                    }
                }
            }
        }
    }

    suspend fun sendViewsFor(postClientId: PostIdImpl): Result<Unit> {
        val serverIds: Result<String> = runCatching {
            postClientId.resolveBlogAndServerId(appDatabase)
                .second // server ID
        }
        val serverIdOrNull: String? = serverIds.getOrNull()
        if (serverIdOrNull != null) {
            return sendPostHashes(listOf(serverIdOrNull))
        } else if (serverIds.isFailure) {
            return Result.failure(serverIds.exceptionOrNull()!!)
        } else return Result.success(Unit)
    }

    suspend fun sendPostHashes(serverPostIds: List<String>): Result<Unit> {
        // An empty list makes no request and counts as success.
        if (serverPostIds.isEmpty()) return Result.success(Unit)
        val result = runCatching {
            runCatchingWithin(SendContext) {
                val responseStr = api.markReacted(
                    MarkReactedPosts(postIds = serverPostIds)
                )
                // A successful response with an empty body is still treated as a failure.
                if (responseStr.isEmpty()) {
                    throw Exception("markReaction 200(OK) but empty body")
                }
                Unit
            }.getOrThrow()
            Unit
        }
        // The failure is logged here and also returned, so the caller can react to it.
        result.logFailure()
        return result
    }
}
