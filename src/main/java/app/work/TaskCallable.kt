/*
 * Runs one of several background jobs selected by kind, casting its three untyped arguments to the
 * types that kind expects. Kind 0 hands a callable to an executor wrapped in a DispatchRunnable.
 * Kind 2 loads a bitmap from a photo entity or, when there is none, from a video URI. Kind 4 and
 * every other kind save a server response to the database, then return the stored post unit whose
 * id matches the video file's server id, or null.
 */
package app.work

import app.ui.helpers.AppHelpers
import app.stream.PostContentConverter
import com.google.firebase.messaging.q_2
import app.tasks.DispatchRunnable
import app.ui.compose3.UriBitmapLoader
import java.util.concurrent.Callable
import app.db.query.BitmapLoader
import app.db.query.SettingsHolder
import media.ScreenState
import media.VideoInfo
import app.cache.entities.ChatEntity
import app.cache.entities.PhotoEntity
import to.telnetor.android.App
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.VideoRefreshInteractor

class TaskCallable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val executorHolder = first as ExecutorHolder
        val callable = second as Callable<*>
                val settingsHolder = third as SettingsHolder
        return executorHolder.executor.submit(DispatchRunnable(callable, 2, settingsHolder))
            }
            2 -> {
                val photo = first as PhotoEntity?
                val messaging = second as q_2
                val context = messaging.d as App
                val video = third as VideoInfo?
                val size = (AppHelpers.instance().state as ScreenState).size
                 // The photo takes priority. When it is null, both the video and its uri must be
                 // non-null, or the !! operators throw a NullPointerException.
                 return if (photo != null) {
            (messaging.b_2 as BitmapLoader).load(
                context,
                photo,
                size,
                size,
                null
            )
        } else {
            UriBitmapLoader.loadBitmapFromUri(context, video!!.uri!!, 0L)
        }
            }
            4 -> {
                val interactor = first as VideoRefreshInteractor
        val messageResponse = second as MessageResponse
        val videoFileEntity = third as VideoFileEntity
        val appDatabase = interactor.db
        // A missing chat row stops the job with an IllegalStateException naming the dialog id, so
        // the message is never saved without its chat.
        val entity = appDatabase.chatDao().findById(messageResponse.dialogId) as ChatEntity? ?: throw IllegalStateException(
            ("chat entity ${messageResponse.dialogId} not found").toString()
        )
        val savedMessage = EntityMapper.saveMessage(messageResponse, appDatabase, entity, null)
        // The message is saved first and its stored content is then parsed back into units. find
        // returns the first unit whose id equals the video's server id, or null when none matches.
        return PostContentConverter.parseStoredContent(savedMessage.content)
        .find { (it as PostUnit).id == videoFileEntity.serverId } as PostUnit?
            }
            else -> {
                val blogResponse = first as BlogResponse
        val interactor = second as VideoRefreshInteractor
                val fileEntity = third as VideoFileEntity
                // This is the same lookup as kind 4 but for a blog, which is saved straight away
                // with no parent row lookup and so has no missing-parent failure.
                val savedBlog = EntityMapper.saveBlog(blogResponse, interactor.db)
                return PostContentConverter.parseStoredContent(savedBlog.content)
                    .find { (it as PostUnit).id == fileEntity.serverId } as PostUnit?
            }
        }
    }
}
