package to.telnetor.android.ui.messages.chat.editor.attachments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class StartProgressJob(private val viewModel: UploadFileAsyncState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Copies the upload progress into the state at a fixed interval while the scope is active
        while (p1.isActive) {
            val uploadFile = viewModel.uploadFile
            val progress = uploadFile.progressValue
            viewModel.progress.value = progress

            // delayMillis is reread on every pass, so a change applies to the next wait. delay
            // throws on cancellation, which also ends the loop.
            val millis = viewModel.delayMillis
            delay(millis)
        }
    }
}
