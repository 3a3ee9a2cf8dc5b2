/*
 * Copies the given URIs into upload tasks on the IO dispatcher via LocalImageCacher and publishes
 * the returned map into the registry's uploadStates.
 */
package app.post.coroutines

import android.net.Uri
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext

class ImageCacheCoroutine(
    uploader: AttachmentUploadRegistry,
    uris: List<Uri>,
) {

    private val uploader: AttachmentUploadRegistry = uploader
    private val uris = uris

    public suspend fun run() {
        val uploadStates = uploader.uploadStates
        val result = withContext(AppSchedulers.ioDispatcher) { LocalImageCacher(uploader, uris).cache() }
        // The assignment runs after withContext returns, back on the caller's context, and
        // replaces the whole map.
        uploadStates.value = result
    }

}
