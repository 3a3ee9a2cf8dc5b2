/*
 * Builds an extended copy of the current upload map by copying each new content URI into a
 * randomly named file in the cache directory and wrapping it in an ImageUploadTask keyed by the
 * URI string. URIs already in the map are left untouched, and once the limit is reached the limit
 * callback fires instead.
 */
package app.post.coroutines

import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class LocalImageCacher(state: AttachmentUploadRegistry, uris: List<Uri>) {

    private val state = state
    private val uris = uris

    public suspend fun cache(): Map<String, ImageUploadTask> {
        val ctx = state.app
        val oldMap = state.uploadStateHolder.value
        val newMap = oldMap.toMutableMap()
        for (uri in uris) {
            val sUri = uri.toString()
            // The check uses the old map, so entries already uploading are kept as they are and
            // are not copied again.
            if (oldMap.containsKey(sUri)) continue
            // No more than two attachments; further ones only trigger the limit callback
            if (newMap.size == 2) {
                state.attachLimitCallback.invoke()
            } else {
                // A URI the resolver cannot open is skipped without any callback or error.
                val stream = ctx.contentResolver.openInputStream(uri) ?: continue
                val mimeType = run {
                    // Used when the resolver reports no type for the URI.
                    val stype = ctx.contentResolver.getType(uri) ?: "image/jpg"
                    com.bumptech.glide.d_2.B(stype)
                }
                // The input stream is closed by use even if the copy throws.
                val file = File(ctx.cacheDir, UUID.randomUUID().toString()).apply {
                    stream.use { input ->
                        FileOutputStream(this).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
                // Building the task starts its upload at once in the registry's scope.
                newMap[sUri] = ImageUploadTask(file, mimeType, state.scope)
            }
        }
        return newMap
    }

}
