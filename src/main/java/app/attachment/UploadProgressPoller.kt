/*
 * Copies the upload file's progress into the holder's float state once a second, until the calling
 * coroutine is cancelled.
 */
package app.attachment

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class UploadProgressPoller(private val owner: UploadFileHolder) {
  suspend fun poll() {
    coroutineScope {
      while (isActive) {
        val fileViewModel = owner.uploadFile
        val progress = fileViewModel.progress
        owner.progressState.floatValue = progress
        // Cancellation during this delay ends the loop.
        delay(1000L)
      }
    }
  }
}
