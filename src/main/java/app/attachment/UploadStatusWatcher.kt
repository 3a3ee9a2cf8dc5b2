package app.attachment

import kotlinx.coroutines.flow.collectLatest

class UploadStatusWatcher(private val owner: UploadFileHolder) {
  suspend fun watch() {
    val fileViewModel = owner.uploadFile
    val pendingJob = fileViewModel.getPendingJob()
    // collectLatest drops work on an older value when a newer one arrives. It returns only when
    // the flow completes or the caller is cancelled.
    pendingJob.collectLatest(UploadEntityUpdate(owner))
  }
}
