package to.telnetor.android.ui.messages.chat.viewmodels

import android.text.format.Formatter
import app.attachment.Attachment
import app.attachment.AttachmentsState
import app.attachment.Audio
import app.attachment.File
import app.attachment.FromDevice
import app.attachment.Image
import app.attachment.UploadItem
import app.attachment.Video
import app.cache.entities.UploadFileId
import app.chat3.ChatMessageInputState
import app.ui6.AndroidTextField
import app.upload.FileUploader
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import to.telnetor.android.App
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.MediaType

/**
 * The chat input's state (written from its callers, AttachFilesAction and the chat screen): the files
 * attached to the message being written. Their upload rows are stored under [parentId], the dialog's
 * draft message (ChatDraft; 0 until it is loaded), and go with the message when it is sent
 * (MessageUpdateTask).
 */
class ChatInputController(val fileUploader: FileUploader, var parentId: Long) {

    val inputStateFlow = MutableStateFlow(
        ChatMessageInputState(emptyList(), AndroidTextField(), AttachmentsState(emptyList()))
    )

    /** Signals that the input's attachments changed (refresh); the draft is saved on it (ChatDraft). */
    val changes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun currentInputState(): ChatMessageInputState = inputStateFlow.value

    /** The attachment items of the stored upload rows, by their media type (as ChatInputViewModel builds them). */
    fun toAttachments(files: List<UploadFileEntity>): List<Attachment> = files.map { file ->
        val key = file._id.toString()
        when (file.mediaType) {
            MediaType.image -> Image(key, file.title, file._id, FromDevice(file.localUrl))
            MediaType.ok_video, MediaType.video -> Video(key, file.title, file._id, FromDevice(file.localUrl))
            MediaType.audio_file, MediaType.audio -> Audio(file._id, key, file.title, Formatter.formatShortFileSize(App.instance, file.size))
            else -> File(file._id, key, file.title, Formatter.formatShortFileSize(App.instance, file.size))
        }
    }

    fun refresh() {
        changes.tryEmit(Unit)
    }

    /** The local ids of the attached files' upload rows (what a sent message carries). */
    fun uploadIds(): List<Long> =
        currentInputState().attachments.attachments.filterIsInstance<UploadItem>().map { it.uploadId }

    /** The input's attachment [item] is dropped and its upload row deleted. */
    fun remove(item: UploadItem) {
        fileUploader.deleteUploadFile(UploadFileId(null, item.uploadId))
        val state = currentInputState()
        inputStateFlow.value = state.copy(attachments = AttachmentsState(state.attachments.attachments - item))
        refresh()
    }

    /** A failed upload of [item] is started again. */
    fun retry(item: UploadItem) {
        fileUploader.markInProgress(UploadFileId(null, item.uploadId))
    }

    /** After a send: the attachments went with the message. */
    fun clear() {
        inputStateFlow.value = currentInputState().copy(attachments = AttachmentsState(emptyList()))
        refresh()
    }
}
