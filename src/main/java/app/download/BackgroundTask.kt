/*
 * Three Runnable tasks each save a freshly fetched response (post, blog or message) through
 * EntityMapper, parse the saved content back into units with PostContentConverter, pick the unit
 * whose id equals videoId and pass it, with the download file and quality, to
 * service.updateDownloadUrl. A missing parent row or video unit throws IllegalStateException, so
 * updateDownloadUrl runs only with a found unit.
 */
package app.download

import app.cache.entities.Blog
import app.cache.entities.Post
import app.stream.PostContentConverter
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.domain.interactors.EntityMapper

internal class PostBackgroundTask(
    private val service: DownloadService,
    private val model: Post,
    private val videoId: String,
    private val file: DownloadFileEntity,
    private val quality: OkVideoDownloadQuality,
    private val response: PostResponse,
) : Runnable {

    override fun run() {
        // Save the post response for its blog and look up the video unit in the stored post data.
        val blog = service.db.blogDao().findById(model.blogServerId)
            ?: throw IllegalStateException("blog entity ${model.blogServerId} not found")
        val storedPost = EntityMapper.savePostForBlog(response, service.db, blog)
        // Units are parsed from the entity that savePostForBlog returns, not from the response, so
        // the lookup sees the content as it was stored.
        val units = PostContentConverter.parseStoredContent(storedPost.postData)
        // If several units share videoId, firstOrNull keeps the first one.
        val videoUnit = units.firstOrNull { it.id == videoId }
            ?: throw IllegalStateException("video $videoId not found in post ${model.serverId} data")
        service.updateDownloadUrl(file, quality, videoUnit)
    }
}

internal class BlogBackgroundTask(
    private val videoId: String,
    private val model: Blog,
    private val service: DownloadService,
    private val file: DownloadFileEntity,
    private val quality: OkVideoDownloadQuality,
    private val response: BlogResponse,
) : Runnable {

    override fun run() {
        // Save the blog response and look up the video unit in the stored blog description.
        val blog = EntityMapper.saveBlog(response, service.db)
        val units = PostContentConverter.parseStoredContent(blog.description)
        val videoUnit = units.firstOrNull { it.id == videoId }
            ?: throw IllegalStateException("video $videoId not found in blog ${model.serverId} description")
        service.updateDownloadUrl(file, quality, videoUnit)
    }
}

internal class MessageBackgroundTask(
    private val service: DownloadService,
    private val model: MessageResponse,
    private val videoId: String,
    private val response: String,
    private val file: DownloadFileEntity,
    private val quality: OkVideoDownloadQuality,
) : Runnable {

    override fun run() {
        // Save the message response for its chat and look up the video unit in the stored message data.
        val chat = service.db.chatDao().findById(model.dialogId)
            ?: throw IllegalStateException("chat entity ${model.dialogId} not found")
        // The MessageResponse model is what gets saved; the response string is used only in the
        // error text.
        val entity = EntityMapper.saveMessage(model, service.db, chat, null)
        val units = PostContentConverter.parseStoredContent(entity.data)
        val videoUnit = units.firstOrNull { it.id == videoId }
            ?: throw IllegalStateException("video $videoId not found in message $response data")
        service.updateDownloadUrl(file, quality, videoUnit)
    }
}
