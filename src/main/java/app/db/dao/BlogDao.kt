package app.db.dao

import app.cache.entities.Blog
import app.cache.entities.SyncableEntity
import kotlinx.coroutines.flow.Flow
import app.video.AuthorSnapshot
import app.video.FeedVideoStreamCompositeEntity
import app.video.findBlogWithStream
import app.ui.helpers.AppHelpers
import androidx.room.CoroutinesRoom
import java.util.concurrent.Callable

/**
 * Base for Blog DAOs. Subclasses supply the lookups by local id, serverId and url.
 */
abstract class BlogDao(tableName: String) : BaseEntityDao<Blog>(tableName) {
    abstract fun findBlogByServerId(serverId: String): Blog?

    abstract fun findBlogInfoByServerId(serverId: String): AuthorSnapshot?

    abstract fun getBlogServerIdByUrl(url: String): String?

    abstract fun findBlogById(id: Long): Blog?

    abstract fun findBlogInfoById(id: Long): AuthorSnapshot?

    abstract fun getBlogIdByServerId(serverId: String): Long?

    abstract fun findFeedByServerId(serverId: String): Flow<Long?>

    /** The blog with this server id with its owner (and avatar), or null when it is not stored. */
    fun getBlogWithOwner(serverId: String): AuthorSnapshot? = findBlogInfoByServerId(serverId)

    /**
     * The blog with this server id and its stored stream (findBlogWithStream), read again on every
     * change of the blogs, streams, levels or users.
     */
    fun observeBlog(serverId: String): Flow<FeedVideoStreamCompositeEntity?> {
        val db = AppHelpers.getAppDatabase()
        return CoroutinesRoom.createFlow(
            db, false, arrayOf("Blogs", "VideoStreams", "Levels", "Users"),
            Callable { findBlogWithStream(db, serverId) },
        )
    }

    /**
     * Prefers the local _id, and a value of 0 means there is no local row. Otherwise it falls back
     * to serverId, and returns null when both are missing.
     */
    fun findBlogInfo(blogId: SyncableEntity): AuthorSnapshot? {
        if (blogId._id != 0L) {
            return this.findBlogInfoById(blogId._id)
        }
        val serverId = blogId.serverId
        return if (serverId != null) {
            this.findBlogInfoByServerId(serverId)
        } else {
            null
        }
    }

    /**
     * Same order as findBlogInfo: a nonzero _id first, then serverId, then null.
     */
    fun findBlog(blogId: SyncableEntity): Blog? {
        if (blogId._id != 0L) {
            return this.findBlogById(blogId._id)
        }
        val serverId = blogId.serverId
        return if (serverId != null) {
            this.findBlogByServerId(serverId)
        } else {
            null
        }
    }
}
