/*
 * Uploads the given URLs as message attachments, appends them to the chat input state and logs one
 * diagnostics event per attachment by type. The hooks and input refresh run only on success, and
 * any failure is printed and shown through the view model.
 */
package app.chat.actions

import app.attachment.AttachmentsState
import app.attachment.Audio
import app.attachment.File
import app.attachment.Image
import app.attachment.Video
import app.ui.helpers.AppHelpers
import app.hooks.AttachmentHooks
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal class AttachFilesAction(
    private val viewModel: ChatScreenViewModel,
    private val urls: List<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Fetched once, so every step acts on the same input controller.
        val input = viewModel.inputController.get()
        // The result is a Result, so a failed upload skips both maps and goes straight to the
        // error branch.
        input.fileUploader.upload(
            urls,
            ParentType.MESSAGE,
            input.parentId,
            null
        ).map {
            input.toAttachments(it)
        }.map { attachments ->
            val state = input.currentInputState()
            input.inputStateFlow.value = state.copy(
                attachments = AttachmentsState(state.attachments.attachments + attachments)
            )

            for (attachment in attachments) {
                // This when has no else branch, so as an expression it compiles only while these
                // four types cover every attachment.
                val type = when (attachment) {
                    is Image -> "image"
                    is Video -> "video"
                    is File -> "file"
                    is Audio -> "audio"
                }

                AppHelpers.getDiagnosticsLogger().logEvent("Chat.Out.Attach.FileSelected", value = type)
            }
        }.onSuccess {
            AttachmentHooks.onAttached()
            input.refresh()
        }.exceptionOrNull()?.let {
            it.printStackTrace()
            viewModel.showError(it)
        }
    }
}
