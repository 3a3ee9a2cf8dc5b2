/*
 * Starts saving an image file in the background as soon as the object is built, using
 * FileSaveCoroutine launched with async on the IO dispatcher in the given scope. The coroutine and
 * the handle share one progress flow, and callers get the job and a read-only view of that
 * progress through the result.
 */
package app.post.coroutines

import android.net.Uri
import app.blog.model.UploadProgress
import app.collect.UploadHandle
import concurrency.AppSchedulers
import app.ui.helpers.AppHelpers
import app.media.MimeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import to.telnetor.android.domain.interactors.FileSaveCoroutine
import java.io.File

class ImageUploadTask(
    imageFile: File,
    mediaType: MimeType,
    coroutineScope: CoroutineScope,
) : PostScreenUiEvent() {

    val imageFile = imageFile
    val mediaType = mediaType
    /**
     * A file scheme URI string of the cached file.
     */
    val uriString: String = Uri.fromFile(imageFile).toString()
    val coroutineScope = coroutineScope

    val result: UploadHandle

    init {
        val interactor = AppHelpers.getApplicationInstance().dependencies().mediaInteractor
        val progress = MutableStateFlow(UploadProgress(0.0f))

        val job = coroutineScope.async(AppSchedulers.ioDispatcher) {
            FileSaveCoroutine(interactor, imageFile, mediaType, progress).run()
        }
        // invokeOnCompletion fires on success, failure and cancellation alike, so progress always
        // ends at 1.0 once the job finishes.
        job.invokeOnCompletion { progress.value = UploadProgress(1.0f) }
        result = UploadHandle(
            job,
            progress.asStateFlow(),
        )
    }

}
