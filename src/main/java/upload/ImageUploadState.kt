package upload

import channel.UploadStatus
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The upload of one picked image. [result] ends with the image's server id, or null when the upload
 * failed.
 */
class ImageUploadState(val result: Deferred<String?>) : UploadStatus {
    private val uploading = MutableStateFlow(!result.isCompleted)

    override val isUploading: StateFlow<Boolean> = uploading

    init {
        // Runs on success, failure and cancellation alike.
        result.invokeOnCompletion { uploading.value = false }
    }
}
