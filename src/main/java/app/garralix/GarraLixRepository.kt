package app.garralix

import androidx.sqlite.db.SimpleSQLiteQuery
import app.cache.entities.Blog
import app.cache.entities.Level2
import app.cache.entities.Post
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import services.AppServices
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostGarraLixEntity
import to.telnetor.android.data.db.entities.editor.PostDraftGarraLix
import to.telnetor.android.domain.interactors.EntityMapper

/**
 * A post's deferred access: set or removed on the server and kept in the PostGarraLix table
 * (one row per post).
 */
class GarraLixRepository(
    val api: ApiService,
    val appDatabase: AppDatabase
) {

    /** The stored deferred access of the post with this local id; null when it has none. */
    fun fetchGarraLixByPostId(postId: Long): Result<PostGarraLixEntity?> = runCatching {
        appDatabase.postGarraLixDao().queryRow(
            SimpleSQLiteQuery("select * from PostGarraLix where post=?", arrayOf<Any?>(postId))
        ) as PostGarraLixEntity?
    }

    /**
     * Sets the deferred access of the post with this local id on the server and stores the
     * server's answer. A null [garraLix] removes the post's deferred access, on the server only
     * when one is stored. applyTime is kept as the server sends it (EntityMapper.savePostGarraLix).
     */
    suspend fun saveGarraLix(postId: Long, garraLix: PostDraftGarraLix?) {
        val post = appDatabase.postDao().queryById(postId) as Post?
            ?: throw IllegalArgumentException("post is null")
        val blogServerId = (appDatabase.blogDao().queryById(post.blog) as Blog?)?.serverId
            ?: throw IllegalArgumentException("blog is null")
        val postServerId = post.serverId ?: throw IllegalArgumentException("serverId")
        val dao = appDatabase.postGarraLixDao()
        val stored = fetchGarraLixByPostId(postId).getOrThrow()

        if (garraLix == null) {
            if (stored != null) {
                safeApiCallUnit(ResponseCheckRefAlt) {
                    api.deleteGarraLix(blogServerId, postServerId)
                }.getOrThrow()
                dao.deleteRow(stored)
            }
            return
        }

        val levelServerId = garraLix.subscriptionLevelId
            ?.let { appDatabase.levelDao().queryById(it) as Level2? }
            ?.serverId
        val response = safeApiCall(ResponseCheckRefAlt) {
            api.updateGarraLix(
                blogServerId,
                postServerId,
                applyTime = garraLix.applyTime,
                price = garraLix.price.takeIf { !AppServices.isEmptyAmount(it) }?.toPlainString(),
                subscriptionLevelId = levelServerId,
                denyComments = garraLix.isCommentsDenied,
            )
        }.getOrThrow()
        EntityMapper.savePostGarraLix(response, appDatabase)
    }
}
