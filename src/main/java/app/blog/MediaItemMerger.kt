/*
 * Stores one media unit of a post for a blog. It finds or creates the local post, points the
 * shared audio holder at that post, then fills a media entity with ids, a type string and the unit
 * data serialized by PostContentConverter, saves it and returns the built units.
 */
package app.blog

import app.cache.entities.Blog
import app.cache.entities.ContentRef
import app.cache.entities.Media
import app.cache.entities.Post
import app.cache.entities.User
import app.stream.PostContentConverter
import functions.ComposableContent
import holder.AudioHolder
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.PostResponseCompact
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.domain.interactors.EntityMapper

class MediaItemMerger(
    private val blog: Blog,
    private val audioHolder: AudioHolder,
    private val owner: User
) : ComposableContent {

    override fun merge(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val database = p1 as AppDatabase
        val postResponseCompact = p2 as PostResponseCompact
        val unitResponse = p3 as PostUnitResponse
        val existingMedia: Media? = p4 as Media

        // The post is looked up by server id, then by local id using the same number, and is
        // created only if both miss. The fields below are filled only on this path, so a post
        // already found by server id is left unchanged.
        var localPost: Post? = database.postDao().findPostByServerId(postResponseCompact.id)

        if (localPost == null) {
            localPost = database.postDao().findById(postResponseCompact.id) as Post?
            if (localPost == null) localPost = Post()

            localPost.serverId = postResponseCompact.id
            localPost.blogServerId = blog.serverId
            localPost.blogId = blog.get_id()
            localPost.signedQuery = postResponseCompact.signedQuery
            localPost.hasAccess = postResponseCompact.hasAccess
            localPost.title = postResponseCompact.title
            localPost.ownerId = blog.ownerId
            // Saved before the teaser is converted so the ContentRef handed to the converter
            // carries the stored post, then saved again once the teaser data is set.
            database.postDao().save(localPost)

            // This local owner shadows the constructor's owner and only serves the teaser
            // conversion. A missing owner row aborts the merge with an exception before any media
            // is written.
            val owner = database.userDao().findById(blog.ownerId) as User?
            if (owner == null) {
                throw Exception("Owner not found")
            }

            val convertPostContentToJson = PostContentConverter.convertPostContentToJson(
                database,
                ContentRef(
                    localPost,
                    blog,
                    owner
                ),
                postResponseCompact.teaser
            )

            localPost.postTeaserData = convertPostContentToJson
            database.postDao().save(localPost)
        }

        // Track audio context
        val audioCtx = audioHolder.audioContext as ContentRef?
        if (audioCtx?.blogServerId != blog.serverId || audioCtx?.serverId != postResponseCompact.id) {
            // The context is replaced only when it points at another blog or post, so units of one
            // post share one ContentRef, built with the constructor's owner.
            audioHolder.audioContext = ContentRef(localPost, blog, owner)
        }

        // Prepare or update the media entity
        val contextParam = audioHolder.audioContext as ContentRef
        val uniqueId = EntityMapper.unitKey(unitResponse, postResponseCompact)

        val media: Media
        if (existingMedia != null) {
            media = existingMedia
        } else {
            val foundMedia = database.mediaDao().findByServerId(uniqueId) as Media?
            media = if (foundMedia == null) Media() else foundMedia
        }

        media.postId = localPost.get_id()
        media.blogId = localPost.blogId
        media.serverId = uniqueId

        // Map the unit type to the stored media type
        val type = unitResponse.type
        // For example MediaType.audio_file is stored as "audio", and any type not listed here
        // becomes "unknown".
        media.type = when (type) {
            MediaType.image -> "image"
            MediaType.ok_video -> "video"
            MediaType.audio, MediaType.audio_file -> "audio"
            else -> "unknown"
        }

        // build unit list
        val mediaUnits = PostContentConverter.buildPostUnits(database, contextParam, listOf(unitResponse))
        media.data = PostContentConverter.serializeUnits(mediaUnits)

        database.mediaDao().save(media)
        // Returns the unserialized units whose serialized form was just stored in media.data.
        return mediaUnits
    }
}
