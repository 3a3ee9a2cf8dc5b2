package app.attachment

import kotlinx.coroutines.flow.collectLatest

class UploadStatusWatcher(private val owner: UploadFileHolder) {
  suspend fun watch() {
    val fileViewModel = owner.uploadFile
    val pendingFile = fileViewModel.pendingFile
    // collectLatest drops work on an older value when a newer one arrives. It returns only when
    // the flow completes or the caller is cancelled. The emitted entity is not read; the holder
    // re-reads its file under the same lock as UploadFileStarter.
    pendingFile.collectLatest { synchronized(owner.lock) { owner.observeFile() } }
  }
}
