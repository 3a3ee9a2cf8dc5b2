package transaction

import app.cache.entities.Chat
import app.cache.entities.Message
import app.stream.PostContentConverter
import java.util.concurrent.Callable
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.VideoRefreshInteractor
import to.telnetor.android.domain.interactors.chatId

/**
 * Runs inside VideoRefreshInteractor's database transaction: saves a fresh server copy of the
 * video's owner and returns the owner's content unit for the video file (its serverId), or null
 * when the fresh content no longer holds it. Kind 4: the owner is a message (first = the
 * interactor, second = the MessageResponse); kind 5: a blog, whose description holds the video
 * (first = the BlogResponse, second = the interactor).
 */
class TransactionCallable(
    private val first: Any?,
    private val second: Any?,
    private val videoFile: VideoFileEntity,
    private val kind: Int,
) : Callable<PostUnit?> {
    override fun call(): PostUnit? {
        val units = when (kind) {
            4 -> {
                val db = (first as VideoRefreshInteractor).db
                val response = second as MessageResponse
                // The message and its chat are the stored ones the refresh started from.
                val message = db.messageDao().queryById(videoFile.messageId!!) as Message?
                    ?: error("message ${videoFile.messageId} not found")
                val chat = db.chatDao().queryById(message.chatId) as Chat?
                    ?: error("chat ${message.chatId} not found")
                PostContentConverter.parseStoredContent(EntityMapper.saveMessage(response, db, chat, message).data)
            }
            else -> {
                val db = (second as VideoRefreshInteractor).db
                val blog = EntityMapper.saveBlog(first as BlogResponse, db)
                PostContentConverter.parseStoredContent(blog.description)
            }
        }
        return units.firstOrNull { it.id == videoFile.serverId }
    }
}
