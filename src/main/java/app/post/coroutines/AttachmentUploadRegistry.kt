/*
 * Tracks attachment uploads in a state flow of entries keyed by string and exposes a read-only
 * view to observers. Entries that are PendingImage carry a job whose scope cancelAll cancels, and
 * clear cancels first and then empties the map. collectUploadedUrls restarts each entry's upload,
 * then awaits all the results in parallel in the given scope.
 */
package app.post.coroutines

import app.post.screen.TooMuchAttachImagesCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import to.telnetor.android.App

class AttachmentUploadRegistry(
    val coroutineScope: CoroutineScope,
    val tooMuchAttachImagesCallback: TooMuchAttachImagesCallback,
    val appContext: App,
) {
    private val uploadStates: MutableStateFlow<Map<String, UploadAttachment>> =
        MutableStateFlow(emptyMap())
    val uploadStateHolder = uploadStates.asStateFlow()

    fun cancelAll() {
        for (value in uploadStates.value.values) {
            // Entries that are not PendingImage, or that have no job, are skipped.
            val job = (value as? PendingImage)?.job ?: continue
            job.coroutineScope.cancel(null)
        }
    }

    fun clear() {
        cancelAll()
        uploadStates.value = emptyMap()
    }

    /**
     * Waits for every attachment to finish uploading; returns null if any of them failed.
     */
    suspend fun collectUploadedUrls(): List<String>? {
        val current = uploadStateHolder.value
        val updated = current.toMutableMap()
        for (key in current.keys) {
            updated.compute(key) { _, attachment -> attachment?.restartUpload() }
        }
        // The restarted entries are published before awaiting, so observers see their new states
        // while the uploads run.
        uploadStates.value = updated
        val uploads = uploadStateHolder.value.values.map { attachment ->
            coroutineScope.async { attachment.awaitUploadResult() }
        }
        val uploadedUrls = uploads.awaitAll().map { result ->
            result.getOrNull()
        }
        // One null URL makes the whole result null, while an empty map gives an empty list.
        if (uploadedUrls.any { it == null }) {
            return null
        }
        return uploadedUrls.filterNotNull()
    }
}
