package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import concurrency.logFailure
import concurrency.LoadContext
import concurrency.SendContext
import concurrency.runCatchingOn
import app.cache.entities.BlogIdImpl
import app.cache.entities.PostIdImpl
import app.cache.entities.Post
import to.telnetor.android.data.network.models.PostResponse
import app.reactions2.PostLocator
import app.pririnex.log.CrashReporter
import lookup.resolveBlogAndServerId
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostsViewingStatEntity
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.sync.WorkerClassProvider
import app.ui.helpers.AppHelpers
import com.google.gson.Gson
import textfield.ContentLambda
import to.telnetor.android.domain.models.PostAndBlogServerId
import to.telnetor.android.domain.work.auth.UserRelatedWork

class PostsViewingRepository(
    val api: ApiService,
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
        val postEntity = appDatabase.postDao().queryById(postId) as Post?
            ?: throw Exception("post $postId is null")
        val postBlogId = postEntity.blogServerId
            ?:throw Exception("blogServerId by postId:$postId is null")
        val postServerId = postEntity.serverId
            ?: throw Exception("postServerId by postId:$postId is null")
        val response = runCatchingOn(LoadContext) {
            remotePostsSource.fetchBlogEntities(postBlogId, postServerId)
        }.getOrThrow()
        appDatabase.withTransaction {
            dbSync(postEntity, response)
        }
    }

    /** Stores the server's copy of a stored post under the post's blog (call in a transaction). */
    private fun dbSync(post: Post, response: PostResponse) {
        val blogServerId = post.blogServerId ?: throw Exception("blogServerId of post ${post._id} is null")
        val blog = appDatabase.blogDao().findBlogByServerId(blogServerId)
            ?: throw Exception("blog $blogServerId of post ${post._id} is not stored")
        remotePostsSource.saveMultiStepResponse(response, blog)
    }

    /**
     * Saves the viewed posts as one stat row whose ids are marked for sending, then queues
     * PostsViewingStatSendWork (it sends the marked rows and deletes them). An empty list does
     * nothing.
     */
    fun saveViewedPosts(ids: List<PostAndBlogServerId>) {
        if (ids.isEmpty()) return
        val row = PostsViewingStatEntity(
            viewedTimestamp = System.currentTimeMillis(),
            viewedIds = Gson().toJson(ids),
            send = Gson().toJson(PostsViewingStatEntity.Send(ids)),
        )
        appDatabase.postsViewingStatDao().saveRow(row)
        AppHelpers.requestUserRelatedWork(
            UserRelatedWork.failureResult,
            WorkerClassProvider.postsViewingStatSync,
            ContentLambda(false, NetworkType.CONNECTED, "posts_viewing_stat_send_", ExistingWorkPolicy.APPEND_OR_REPLACE, 1)
        )
    }

    /** Sends the pending post ids of [list]; throws if sending fails
     */
    suspend fun sendPendingViews(list: List<PostsViewingStatEntity>) {
        // An entity with no send value, or one that cannot be parsed, maps to an empty list and is
        // dropped by filterValues. On a parse failure its stored send value is cleared (not attempted).
        val entityToPostHashesMap = list.associateWith { entity ->
            val sendStr = entity.send
            val sendInfo = sendStr?.let { runCatching {
                PostsViewingStatEntity.storeValueToSendInfo(it)
            } }
                ?.onFailure {
                    CrashReporter.reportWithFilter(it, CrashReporter.defaultFilter)
                    val dao = appDatabase.postsViewingStatDao()
                    (dao.queryById(entity._id) as PostsViewingStatEntity?)?.let {
                        it.send = null
                        dao.saveRow(it)
                    }
                }
                ?.getOrNull()
            sendInfo?.idsToSend
                ?: emptyList()
        }.filterValues { it.isNotEmpty() }

        if (entityToPostHashesMap.isEmpty()) return
        // All ids go in one request. If it fails, this throws before any row is deleted, so
        // those rows stay pending.
        sendPostHashes(entityToPostHashesMap.values.flatten().map { it.postId })
            .getOrThrow()
        // the sent entities are done: their rows are deleted
        val sentViewings = entityToPostHashesMap.keys
        if (sentViewings.isNotEmpty()) {
            appDatabase.runInTransaction {
                // Each row is read again by id, and rows no longer present are skipped.
                sentViewings.forEach { viewing ->
                    appDatabase.postsViewingStatDao().queryById(viewing._id)?.let {
                        appDatabase.postsViewingStatDao().deleteRow(it)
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
            runCatchingOn(SendContext) {
                val response = api.recordPostViews(serverPostIds)
                // A response outside 2xx is a failure.
                if (!response.isSuccessful) {
                    throw Exception("recordPostViews ${response.code()}")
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
