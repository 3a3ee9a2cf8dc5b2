package app.attachment

import kotlinx.coroutines.flow.collectLatest

class UploadFileStarter(private val owner: UploadFileHolder) {
  suspend fun start() {
    val fileViewModel = owner.uploadFile
    val uploadFlow = fileViewModel.getUploadFlow()
    // collectLatest cancels work on an older value when a new one arrives. It suspends until the
    // flow ends or the caller is cancelled.
    uploadFlow.collectLatest(UploadMapUpdate(owner))
  }
}
