package app.chat3

import B2.a_2
import android.text.SpannableStringBuilder
import android.util.LongSparseArray
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import app.attachment.AttachmentsState
import app.attachment.AudioAttachment
import app.attachment.DeviceFile
import app.attachment.FileAttachment
import app.attachment.ImageAttachment
import app.attachment.UploadItem
import app.attachment.VideoAttachment
import app.cache.entities.ChatEntity
import app.chat.message.MessageData
import concurrency.AppSchedulers
import app.messages.MessagePart
import app.messages.MessageSplitter
import app.messages.SmileSpannable
import app.stream.PostContentConverter
import app.ui6.AndroidTextField
import app.upload.FileUploader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import to.telnetor.android.App
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.MediaType

class ChatInputViewModel(
    private val coroutineScope: a_2,
    private val application: App,
    private val uploadInteractor: FileUploader,
) {

    private val stateX: MutableState<ChatMessageInputState> =
        mutableStateOf(
            ChatMessageInputState(
                messageTextBlocks = emptyList(),
                textField = AndroidTextField(),
                attachments = AttachmentsState(attachments = emptyList()),
            )
        )

    val state: ChatMessageInputState
        get() = stateX.value

    /**
     * Stays -1 until onTextChanged stores a value, and buildSubmission passes it as the
     * ChatEntity's first argument.
     */
    var selectionStart: Long = -1L

    /**
     * With no replay, collectors only see later signals. Two extra slots with DROP_OLDEST keep
     * emit from suspending, and surplus Unit signals are simply dropped.
     */
    private val pendingEvents =
        MutableSharedFlow<Unit>(
            replay = 0,
            extraBufferCapacity = 2,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    val events: MutableSharedFlow<Unit> = pendingEvents

    fun hasContent(): Boolean {
        val inputState = this.state
        // Whitespace-only text counts as empty unless an attachment is present.
        return !inputState.textField.text.isBlank() || inputState.attachments.attachments.isNotEmpty()
    }

    fun buildSubmission(): MessageData {
        // Empty input still yields MessageData, with no text blocks and no attachment ids.
        if (!hasContent()) {
            return MessageData(
                ChatEntity(selectionStart, 0, null),
                emptyList(),
                emptyList(),
            )
        }
        val message =
            ChatEntity(
                selectionStart,
                0,
                null,
            )
        // For items built by toAttachmentItems, getFileSize() holds the upload _id.
        val chatObjectIds = state.attachments.attachments.map { it.fileSize }
        return MessageData(message, state.messageTextBlocks, chatObjectIds)
    }

    fun launchInputCollector() {
        coroutineScope.launch(AppSchedulers.mainDispatcher) {
            // Runs on the main dispatcher, and the buffered flow never suspends here.
            pendingEvents.emit(Unit)
        }
    }

    /**
     * Restores the input state from stored message content and the uploads it refers to.
     */
    fun onTextChanged(
        selectionStart: Long,
        data: String,
        attachments: LongSparseArray<UploadFileEntity>,
    ) {
        // Stored before parsing, so it is kept even when parsing fails.
        this.selectionStart = selectionStart
        // Any failure leaves the previous input state untouched, and only the stack trace is
        // printed.
        try {
            val postUnits: List<PostUnit> = PostContentConverter.parseStoredContent(data)
            // Units without an uploadId, or whose id is absent from attachments, contribute no
            // upload.
            val uploadFiles = postUnits.mapNotNull { postUnit ->
                val uploadId = postUnit.uploadId

                if (uploadId != null)
                    attachments.get(uploadId)
                else null
            }
            val filteredPostUnits: List<MessagePart> = MessageSplitter.flattenPostUnits(postUnits)
            val editText = SmileSpannable.buildSpannable(filteredPostUnits)
            // The cursor goes to the end of the rebuilt text, so length 12 gives TextRange(12,
            // 12).
            val selection = clampSelection(TextRange(editText.length, editText.length), editText)
            stateX.value = state.copy(
                messageTextBlocks = filteredPostUnits,
                textField = AndroidTextField(
                    text = editText,
                    selection = selection
                ),
                attachments = AttachmentsState(attachments = toAttachmentItems(uploadFiles)),
            )
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    fun toAttachmentItems(list: List<UploadFileEntity>): ArrayList<UploadItem> {
        val result = ArrayList<UploadItem>()
        list.forEach { uploadFile ->
            val attachment: UploadItem? = when (uploadFile.mediaType) {
                MediaType.IMAGE -> {
                    ImageAttachment(
                        id = uploadFile._id.toString(),
                        title = uploadFile.title,
                        fileSize = uploadFile._id,
                        deviceFile = DeviceFile(uploadFile.localUrl)
                    )
                }

                MediaType.VIDEO -> {
                    VideoAttachment(
                        id = uploadFile._id.toString(),
                        title = uploadFile.title,
                        fileSize = uploadFile._id,
                        deviceFile = DeviceFile(uploadFile.localUrl)
                    )
                }

                // Audio and file attachments show a formatted size, while image and video carry
                // the local file.
                MediaType.AUDIO -> {
                    AudioAttachment(
                        id = uploadFile._id.toString(),
                        title = uploadFile.title,
                        fileSize = uploadFile._id,
                        displaySize = application.formatShortFileSize(uploadFile.size)
                    )
                }

                MediaType.ATTACHMENT -> {
                    FileAttachment(
                        id = uploadFile._id.toString(),
                        title = uploadFile.title,
                        fileSize = uploadFile._id,
                        displaySize = application.formatShortFileSize(uploadFile.size)
                    )
                }

                else -> null
            }

            if (attachment != null)
                result.add(attachment)
        }
        return result
    }

    companion object {

        /**
         * Returns given [selection] as is if it fits in the [text], return text length as a selection start
         * and end otherwise.
         */
        fun clampSelection(selection: TextRange, text: SpannableStringBuilder): TextRange {
            // Only the start is compared: with length 5, (7, 9) becomes (5, 5).
            return if (selection.start >= text.length) {
                TextRange(text.length, text.length)
            } else {
                selection
            }
        }

    }
}
