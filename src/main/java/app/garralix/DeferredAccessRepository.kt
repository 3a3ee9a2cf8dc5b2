package app.garralix

import androidx.sqlite.db.SimpleSQLiteQuery
import app.cache.entities.Blog
import app.cache.entities.Level
import app.cache.entities.Post
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import services.AppServices
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostDeferredAccessEntity
import to.telnetor.android.data.db.entities.editor.PostDraftDeferredAccess
import to.telnetor.android.domain.interactors.EntityMapper

/**
 * A post's deferred access: set or removed on the server and kept in the PostGarraLix table
 * (one row per post).
 */
class DeferredAccessRepository(
    val api: ApiService,
    val appDatabase: AppDatabase
) {

    /** The stored deferred access of the post with this local id; null when it has none. */
    fun fetchDeferredAccessByPostId(postId: Long): Result<PostDeferredAccessEntity?> = runCatching {
        appDatabase.postDeferredAccessDao().queryRow(
            SimpleSQLiteQuery("select * from PostGarraLix where post=?", arrayOf<Any?>(postId))
        ) as PostDeferredAccessEntity?
    }

    /**
     * Sets the deferred access of the post with this local id on the server and stores the
     * server's answer. A null [deferredAccess] removes the post's deferred access, on the server only
     * when one is stored. applyTime is kept as the server sends it (EntityMapper.savePostDeferredAccess).
     */
    suspend fun saveDeferredAccess(postId: Long, deferredAccess: PostDraftDeferredAccess?) {
        val post = appDatabase.postDao().queryById(postId) as Post?
            ?: throw IllegalArgumentException("post is null")
        val blogServerId = (appDatabase.blogDao().queryById(post.blog) as Blog?)?.serverId
            ?: throw IllegalArgumentException("blog is null")
        val postServerId = post.serverId ?: throw IllegalArgumentException("serverId")
        val dao = appDatabase.postDeferredAccessDao()
        val stored = fetchDeferredAccessByPostId(postId).getOrThrow()

        if (deferredAccess == null) {
            if (stored != null) {
                safeApiCallUnit(ResponseCheckRefAlt) {
                    api.deleteDeferredAccess(blogServerId, postServerId)
                }.getOrThrow()
                dao.deleteRow(stored)
            }
            return
        }

        val levelServerId = deferredAccess.subscriptionLevelId
            ?.let { appDatabase.levelDao().queryById(it) as Level? }
            ?.serverId
        val response = safeApiCall(ResponseCheckRefAlt) {
            api.updateDeferredAccess(
                blogServerId,
                postServerId,
                applyTime = deferredAccess.applyTime,
                price = deferredAccess.price.takeIf { !AppServices.isEmptyAmount(it) }?.toPlainString(),
                subscriptionLevelId = levelServerId,
                denyComments = deferredAccess.isCommentsDenied,
            )
        }.getOrThrow()
        EntityMapper.savePostDeferredAccess(response, appDatabase)
    }
}
