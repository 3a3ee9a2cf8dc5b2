package channel

import kotlinx.coroutines.flow.StateFlow

/** What the comment input shows of an attachment's upload: true while it runs. */
interface UploadStatus {
    val isUploading: StateFlow<Boolean>
}
