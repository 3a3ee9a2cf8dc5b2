package app.blog

import app.blog.model.Offset
import app.blog.viewstate.MediaFilter
import app.cache.entities.Blog
import app.cache.entities.Media
import app.cache.entities.User
import app.closures.SqlDelegate
import app.video.AuthorSnapshot
import holder.AudioHolder
import to.telnetor.android.data.network.models.MediaAlbumResponse
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.PostKey

/**
 * Writes one page of an album into the database. It merges each network unit into the stored Media
 * with the same server key or a new one, then deletes the stored page rows the server no longer
 * lists.
 */
class MediaSyncTask(
    private val syncContext: BlogRepository,
    private val album: MediaAlbumResponse,
    private val startPosition: Int,
    private val postRange: Offset,
    private val endPosition: Int,
    private val mediaFilter: MediaFilter,
    private val blogContext: AuthorSnapshot,
    private val blog: Blog,
    private val audioHolder: AudioHolder,
    private val owner: User
) : Runnable {

    override fun run() {
        val context = syncContext
        val db = context.database
        val dao = context.mediaDao
        val posts = album.mediaPosts
        // A response without posts writes and deletes nothing.
        if (posts == null) return

        val targetOffset = postRange.loadCount
        val selector = MediaSelector(mediaFilter, context, blogContext)
        val merger = MediaItemMerger(blog, audioHolder, owner)
        val startPos = startPosition

        val normalizedExisting = selector.apply(db, startPos, targetOffset) as List<Media>

        val existingMedia = normalizedExisting.map { it }
        // Matched entries are removed while merging, so only stale ones remain at the end; with
        // duplicate serverIds the last one wins.
        val mediaMap = existingMedia.associateBy { it.serverId }.toMutableMap()

        val allUnits = mutableListOf<Any>()
        val allMedia = mutableListOf<Media>()
        var pos = 0

        for (mediaPost in posts) {
            val mediaItems = mediaPost.media

            // Merge each unit from the network into its stored or a new entity
            val mediaEntities = mediaItems
                .map { item ->
                    val targetId = EntityMapper.unitKey(item, mediaPost.post)
                    val unordered = (mediaMap.remove(targetId) ?: Media())
                    unordered.serverId = targetId
                    // Positions run on across posts: with startPosition 20, the third unit of the page
                    // gets position 22.
                    unordered.position = startPos + pos
                    allUnits += merger.merge(db, mediaPost.post, item, unordered) as Collection<Any>
                    pos++
                    unordered
                }

            // A post's units are saved under its first entity's post and blog ids; a post with no
            // media saves nothing.
            mediaEntities.firstOrNull()?.let { first ->
                val postId = first.postId
                val blogId = first.blogId
                EntityMapper.saveMediaUnits(db, allUnits, PostKey(postId, blogId))
            }

            // Cleared so one post's units are not saved again with the next post.
            allUnits.clear()
            allMedia += mediaEntities
        }

        // Stored media of this page that the server no longer lists
        mediaMap.entries
            .forEach { dao.deleteById(it.value.localId) }

        // Runs only when startPosition is below endPosition; the bound is startPosition +
        // loadCount. Only this blog's rows of the synced filter go, as the selector read them.
        if (startPos < endPosition) {
            val byType = mediaFilter != MediaFilter.all
            val statement = "delete from ${dao.tableName} " +
                    "where blogId = ?${if (byType) " and type = ?" else ""} and position >= ${startPos + targetOffset}"
            dao.executeUpdate(SqlDelegate(statement, if (byType) arrayOf<Any?>(blog.get_id(), mediaFilter.name) else arrayOf<Any?>(blog.get_id())))
        }

    }
}
