package app.attachment

import kotlinx.coroutines.flow.collectLatest

class UploadFileStarter(private val owner: UploadFileHolder) {
  suspend fun start() {
    val fileViewModel = owner.uploadFile
    val uploadFlow = fileViewModel.uploadFlow
    // collectLatest cancels work on an older value when a new one arrives. It suspends until the
    // flow ends or the caller is cancelled. The emitted map is not read; any emission makes the
    // holder re-read its file, under the same lock as UploadStatusWatcher.
    uploadFlow.collectLatest { synchronized(owner.lock) { owner.observeFile() } }
  }
}
