/*
 * Content provider that streams a photo through a pipe. openFile takes a numeric id from the URI's
 * last path segment and optional w/h query sizes, then creates a pipe. It launches
 * writePhotoToPipe on a main-dispatcher coroutine to fill the write end and returns the read end
 * at once. Every other operation is a no-op returning 0 or null, and getType always reports
 * image/png. The scope lives until shutdown cancels it, and its SupervisorJob stops one failed
 * write from cancelling the others.
 */
package to.telnetor.android.audioplayer

import concurrency.AppSchedulers
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AudioPhotoProvider : ContentProvider() {
    /**
     * SupervisorJob means a failing child coroutine does not cancel the scope or its other
     * children.
     */
    private val scope = CoroutineScope(AppSchedulers.mainDispatcher + SupervisorJob())

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String {
        return "image/png"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = context
        if (context != null) {
            // A missing or non-numeric last segment gives null, and openFile returns null.
            val postPhotoId = uri.lastPathSegment?.toLongOrNull()
            if (postPhotoId != null) {
                // Width defaults to 512, and height defaults to the unclamped width before both
                // are clamped to 16..2048. For example, ?w=5000 gives 2048 by 2048, and ?w=8&h=100
                // gives 16 by 100.
                val targetWidth = uri.getQueryParameter("w")?.toIntOrNull() ?: 512
                val photoWidth = targetWidth.coerceIn(16, 2048)
                val targetHeight = uri.getQueryParameter("h")?.toIntOrNull() ?: targetWidth
                val photoHeight = targetHeight.coerceIn(16, 2048)
                val pipe = ParcelFileDescriptor.createPipe()
                val readFd: ParcelFileDescriptor = pipe[0]
                val writeFd: ParcelFileDescriptor = pipe[1]
                // The photo is written into the pipe in the background; the caller reads the other end
                scope.launch {
                    writePhotoToPipe(writeFd, postPhotoId, this@AudioPhotoProvider, photoWidth, photoHeight, context)
                }
                // Returned before the coroutine has written anything, so reads on this end wait
                // for data from the write end.
                return readFd
            }
        }
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun shutdown() {
        super.shutdown()
        // Cancels any photo writes still running.
        scope.cancel()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
