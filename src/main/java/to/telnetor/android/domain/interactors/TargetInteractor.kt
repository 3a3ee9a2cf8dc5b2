/*
 * Loads a blog's targets either from the local Room database or from the server. On refresh it
 * fetches the server list, merges it into the local rows inside one transaction through
 * BlogMapper.syncTargets, and then reads the stored rows back. getTargets chooses between the two
 * paths, and refreshTargets keeps only the outcome. Whether a target is marked as the user's own,
 * and which currency it gets, depend on the current profile from AppContainer.
 */
package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import api.ApiService as TelnetorApi
import di.AppContainer
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.BlogId
import to.telnetor.android.data.db.entities.TargetEntity
import to.telnetor.android.data.db.entities.TargetType
import to.telnetor.android.data.network.models.TargetResponse
import to.telnetor.android.extensions.simpleCall

class TargetInteractor(
    val database: AppDatabase,
    val api: TelnetorApi
) {
    
    private suspend fun getRemoteTargets(blogId: BlogId): Result<List<TargetEntity>> {
        // The server id comes from blogId first, then from the stored blog found by identifier; if
        // neither has one, an IllegalArgumentException is thrown while the call is being built.
        return simpleCall { api.fetchTargets(serverId = blogId.serverId ?: database.blogDao().findBlogByIdentifier(blogId)?.serverId ?: throw IllegalArgumentException("serverId")) }
            .mapCatching {
                it.data
            }
            .mapCatching { data ->
                database.withTransaction {
                    // If the blog row no longer exists, the transaction returns an empty list and
                    // skips the sync entirely.
                    val blog = database.blogDao().findBlog(blogId) ?: return@withTransaction emptyList<TargetEntity>()
                    // Use generic sync function
                    BlogMapper.syncTargets(
                        database = database,
                        targetDao = database.targetDao(),
                        newTargetsResponse = data,
                        getLocalTargets = { db -> db.targetDao().getTargetsByBlogId(blogId) },
                        mapTarget = { db: AppDatabase, response: TargetResponse, target: TargetEntity ->
                            val currentProfile = AppContainer.profileStore().currentProfile()
                            val isOwn = (currentProfile.id == response.bloggerId)
                            // Update target fields from response
                            target.serverId = response.id
                            target.blogServerId = blog.serverId
                            target.blogId = blog._id // Link to blog
                            target.currentSum = response.currentSum
                            target.targetSum = response.targetSum
                            target.description = response.description
                            target.createdAt = response.createdAt
                            target.finishTime = response.finishTime
                            // Type is stored as TargetType enum
                            target.type = try { TargetType.valueOf(response.type.uppercase()) } catch (e: IllegalArgumentException) { TargetType.UNKNOWN }
                            target.priority = response.priority
                            // Own targets are in RUB, others in the current profile's default currency
                            target.currency = if (isOwn) "RUB" else currentProfile.defaultCurrency
                            target.isOwn = isOwn

                            // Persist target
                            db.targetDao().upsert(target)
                        }
                    )

                    // Return synced targets from database
                    database.targetDao().getTargetsByBlogRowId(blog._id)
                }
            }
    }
    
    /**
     * With refresh false the cached rows are wrapped in success directly, so a database exception
     * is thrown rather than returned as a failure.
     */
    suspend fun getTargets(blogId: BlogId, refresh: Boolean): Result<List<TargetEntity>> {
        return if (refresh) {
            getRemoteTargets(blogId)
        } else {
            Result.success(database.targetDao().getTargetsByBlogId(blogId))
        }
    }
    
    suspend fun refreshTargets(blogId: BlogId, refresh: Boolean): Result<Unit> {
        // Mapping to Unit drops the list, so callers see only success or the failure from
        // getTargets.
        return getTargets(blogId, refresh).map { }
    }
}
