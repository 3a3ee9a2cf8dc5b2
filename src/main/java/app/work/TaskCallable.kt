package app.work

import android.content.Context
import android.content.res.Resources
import app.ui.helpers.AppHelpers
import app.content.editor.PostContentConverter
import archive.ArchiveParser
import archive.ArchiveSource
import archive.ParseResult
import archivecache.ArchiveCache
import buffer.SourceInputStream
import buffer.Sources
import closing.Closeables
import com.google.firebase.messaging.q_2
import app.tasks.DispatchRunnable
import app.ui.compose3.ComposeUtils
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import json.SourceReader
import app.db.query.BitmapLoader
import app.db.query.SettingsHolder
import media.ScreenState
import media.VideoInfo
import app.cache.entities.ChatEntity
import app.cache.entities.PhotoEntity
import app.dispatch2.WorkHolder
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.VideoRefreshInteractor

/**
 * Runs one task chosen by kind. first, second and third are cast differently per kind, so callers
 * must pass them in that kind's order.
 */
class TaskCallable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val executorHolder = first as ExecutorHolder
        val callable = second as Callable<*>
                val settingsHolder = third as SettingsHolder
        return executorHolder.executor.submit(DispatchRunnable(callable, 2, settingsHolder))
            }
            1 -> {
                val workHolder = first as WorkHolder
        val list = second as ArrayList<Any?>
        val string = third as String?
        val workDatabase = workHolder.database
        // The list is filled as a side effect. The return value comes from a separate query for
        // the same string.
        list.addAll(workDatabase.A().w(string))
        return workDatabase.z().m(string)
            }
            2 -> {
                val photo = first as PhotoEntity?
                val messaging = second as q_2
                val context = messaging.d as App
                val video = third as VideoInfo?
                val size = (AppHelpers.instance().state as ScreenState).size
                 // A photo is loaded with the screen size used for both dimensions. Without a
                 // photo, video and its uri must be non-null.
                 return if (photo != null) {
            (messaging.b_2 as BitmapLoader).load(
                context,
                photo,
                size,
                size,
                null
            )
        } else {
            ComposeUtils.decodeBitmap(context, video!!.uri!!, 0L)
        }
            }
            3 -> {
                val reference = first as WeakReference<Context>
        val context = second as Context
        val string = third as String?
        val context2 = reference.get() ?: context
        // A cached archive for the key skips reading the raw resource. A null key always reads it.
        val archiveSource: ArchiveSource? = string?.let { ArchiveCache.instance.get(it) }
        return if (archiveSource != null) {
            ParseResult(archiveSource)
        } else try {
            val source = Sources.buffer(Sources.source(context2.resources.openRawResource(R.raw.stickers)))
            // The leading bytes decide between a zip archive, gzip data and plain json.
            if (ArchiveParser.matchesHeader(source, ArchiveParser.ZIP_HEADER)) {
                val zipInputStream = ZipInputStream(SourceInputStream(source, 1))
                try {
                    ArchiveParser.fromZip(context2, zipInputStream, string)
                } finally {
                    // The zip stream is closed even if parsing throws.
                    Closeables.closeQuietly(zipInputStream)
                }
            } else if (ArchiveParser.matchesHeader(source, ArchiveParser.GZIP_HEADER)) {
                try {
                    val bufferedSource = Sources.buffer(Sources.source(GZIPInputStream(SourceInputStream(source, 1))))
                    ArchiveParser.fromJson(SourceReader(bufferedSource), string, true)
                } catch (e: IOException) {
                    // Gzip read failures become an error result instead of propagating.
                    ParseResult(e)
                }
            } else {
                ArchiveParser.fromJson(SourceReader(source), string, true)
            }
        } catch (e: Resources.NotFoundException) {
            // A missing raw resource also yields an error result.
            ParseResult(e)
        }
            }
            4 -> {
                val interactor = first as VideoRefreshInteractor
        val messageResponse = second as MessageResponse
        val videoFileEntity = third as VideoFileEntity
        val appDatabase = interactor.database
        // A missing chat is an error. Otherwise the message is saved before its units are
        // searched.
        val entity = appDatabase.chatDao().findById(messageResponse.dialogId) as ChatEntity? ?: throw IllegalStateException(
            ("chat entity ${messageResponse.dialogId} not found").toString()
        )
        val savedMessage = EntityMapper.saveMessage(messageResponse, appDatabase, entity, null)
        // Returns null when no stored unit has the file's serverId.
        return PostContentConverter.parseStoredContent(savedMessage.content)
        .find { (it as PostUnit).id == videoFileEntity.serverId } as PostUnit?
            }
            else -> {
                val blogResponse = first as BlogResponse
        val interactor = second as VideoRefreshInteractor
                val fileEntity = third as VideoFileEntity
                // Same lookup as kind 4, but on the saved blog's content.
                val savedBlog = EntityMapper.saveBlog(blogResponse, interactor.database)
                return PostContentConverter.parseStoredContent(savedBlog.content)
                    .find { (it as PostUnit).id == fileEntity.serverId } as PostUnit?
            }
        }
    }
}
