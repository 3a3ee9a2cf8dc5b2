/*
 * Loads a blog's levels from the local database or the API, and sends revert and unsubscribe
 * requests for a blog. getLevels returns cached rows when there are any and otherwise calls
 * getRemoteLevels. getRemoteLevels finds the server id, fetches the levels, attaches purchased
 * subscriptions, saves them in one transaction and returns the stored rows.
 */
package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.BlogId
import to.telnetor.android.data.db.entities.LevelEntity
import to.telnetor.android.extensions.simpleCall

class LevelInteractor(
    val appDatabase: AppDatabase,
    val api: ApiService,
) {

    /**
     * When refresh is false, an empty cache is treated as not loaded, so the levels are fetched
     * from the server.
     */
    suspend fun getLevels(blogId: BlogId, refresh: Boolean): Result<List<LevelEntity>> = if (refresh) {
        getRemoteLevels(blogId)
    } else {
        val levels = appDatabase.levelDao().getLevels(blogId)
        if (levels.isNotEmpty()) {
            Result.success(levels)
        } else {
            getRemoteLevels(blogId)
        }
    }

    suspend fun getRemoteLevels(blogId: BlogId): Result<List<LevelEntity>> = simpleCall {
        // The id carried by blogId is used first, then the stored blog's serverId; if neither
        // exists, IllegalArgumentException is thrown.
        val serverId = blogId.serverId
            ?: appDatabase.blogDao().findBlog(blogId)?.serverId
            ?: throw IllegalArgumentException("serverId")
        api.getBlogLevels(serverId)
    }.mapCatching { levelsResponse ->
        // Attach the purchased subscription to the level it belongs to
        val purchasedSubscriptions = levelsResponse.subscriptions.associateBy { it.levelId }
        // A subscription with levelId 7 is set on the level whose id is 7, and levels with no
        // match get null; if two subscriptions share a levelId, associateBy keeps the last one.
        val levels = levelsResponse.data.map { level ->
            level.purchasedSubscription = purchasedSubscriptions[level.id]
            level
        }

        appDatabase.withTransaction {
            // If the blog row is missing, nothing is saved and the result is a successful empty
            // list.
            val blog = appDatabase.blogDao().getBlog(blogId) ?: return@withTransaction emptyList()
            BlogMapper.sync(
                appDatabase,
                appDatabase.levelDao(),
                levels,
                { it.levelDao().getLevels(blogId) }
            ) { db, level, entity ->
                BlogMapper.saveLevel(level, db, blog, entity)
            }
            // The rows are read back from the database after the sync, so the result comes from
            // the database and not from the response objects.
            appDatabase.levelDao().getLevelsByBlog(blog._id)
        }
    }

    /**
     * Throws away the list and keeps only whether the call succeeded or failed.
     */
    suspend fun refreshLevels(blogId: BlogId, refresh: Boolean) = getLevels(blogId, refresh).map { }

    suspend fun revertChangesBlog(blogId: BlogId) = simpleCall {
        val serverId = blogId.serverId
            ?: appDatabase.blogDao().findBlog(blogId)?.serverId
            ?: throw IllegalArgumentException("serverId")
        api.revertChangesBlog(serverId)
    }

    suspend fun unsubscribe(blogId: BlogId) = simpleCall {
        val serverId = blogId.serverId
            ?: appDatabase.blogDao().findBlog(blogId)?.serverId
            ?: throw IllegalArgumentException("serverId")
        api.unsubscribe(serverId)
    }
}
