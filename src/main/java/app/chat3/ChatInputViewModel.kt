/*
 * Holds the chat composer's state (message parts, a spannable text field and upload attachments)
 * in one Compose MutableState, and each method replaces it with a copy. onTextChanged loads stored
 * content and its uploads into that state. onInput and addSmile keep the parts list and the shown
 * text in step: they edit the parts through MessageSplitter and rebuild the text with
 * SmileSpannable. buildSubmission reads the current state back out as MessageData, and
 * launchInputCollector pushes a signal onto events.
 */
package app.chat3

import android.text.SpannableStringBuilder
import android.util.LongSparseArray
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import app.attachment.AttachmentsState
import app.attachment.Audio
import app.attachment.File
import app.attachment.FromDevice
import app.attachment.Image
import app.attachment.UploadItem
import app.attachment.Video
import app.cache.entities.ChatEntity
import app.chat.message.MessageData
import concurrency.AppSchedulers
import app.messages.MessagePart
import app.messages.MessageSplitter
import app.messages.SmileSpannable
import app.messages.toSmilePart
import app.ui6.TextChange
import android.text.format.Formatter
import app.stream.PostContentConverter
import app.ui6.AndroidTextField
import app.upload.FileUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import to.telnetor.android.App
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.models.Smile

class ChatInputViewModel(
    private val coroutineScope: CoroutineScope,
    private val application: App,
    private val uploadInteractor: FileUploader,
) {

    /**
     * Readers go through state; every update assigns a new copy instead of changing fields in
     * place.
     */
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
     * Stays -1 until onTextChanged runs, and buildSubmission passes it as the first ChatEntity
     * argument.
     */
    var selectionStart: Long = -1L

    /**
     * With replay 0, an emit while nothing collects is lost; with a subscriber, up to two signals
     * can wait and a third pushes out the oldest.
     */
    private val pendingEvents =
        MutableSharedFlow<Unit>(
            replay = 0,
            extraBufferCapacity = 2,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Exposes the same flow object, so holders can emit as well as collect.
     */
    val events: MutableSharedFlow<Unit> = pendingEvents

    fun hasContent(): Boolean {
        val inputState = this.state
        // Text that is only whitespace, with no attachments, counts as empty.
        return !inputState.textField.text.isBlank() || inputState.attachments.attachments.isNotEmpty()
    }

    fun buildSubmission(): MessageData {
        // In this branch the parts are dropped too, so whitespace-only text with no attachments
        // goes out with empty parts and no upload ids.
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
        // For items built by toAttachmentItems, getUploadId() holds the upload _id.
        val chatObjectIds = state.attachments.attachments.map { (it as UploadItem).uploadId }
        // Upload ids follow the order of the attachments list.
        return MessageData(message, state.messageTextBlocks, chatObjectIds)
    }

    fun launchInputCollector() {
        // Returns at once; the emit happens later in a coroutine on the main dispatcher.
        coroutineScope.launch(AppSchedulers.mainDispatcher) {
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
        // Set before parsing, so it takes effect even if a later step throws and the rest of the
        // state stays as it was.
        this.selectionStart = selectionStart
        try {
            val postUnits: List<PostUnit> = PostContentConverter.parseStoredContent(data)
            // Keeps only units whose uploadId is found in attachments; ids missing from the array
            // give null and are skipped, and the order follows the units.
            val uploadFiles = postUnits.mapNotNull { postUnit ->
                val uploadId = postUnit.uploadId

                if (uploadId != null)
                    attachments.get(uploadId)
                else null
            }
            val filteredPostUnits: List<MessagePart> = MessageSplitter.flattenPostUnits(postUnits)
            val editText = SmileSpannable.buildSpannable(filteredPostUnits)
            // Start equals the length, so the cursor always lands at the end of the restored text.
            val selection = clampSelection(TextRange(editText.length, editText.length), editText)
            // Parts, text and attachments are replaced together, discarding whatever the composer
            // held before.
            stateX.value = state.copy(
                messageTextBlocks = filteredPostUnits,
                textField = AndroidTextField(
                    text = editText,
                    selection = selection
                ),
                attachments = AttachmentsState(attachments = toAttachmentItems(uploadFiles)),
            )
        } catch (ex: Throwable) {
            // Any failure, parsing included, is only logged and leaves the state untouched.
            ex.printStackTrace()
        }
    }

    /**
     * AddSmile (the smile panel): the smile goes in at the cursor as its own part, drawn in the
     * text as a SmileSpan, and the cursor moves past it.
     */
    fun addSmile(smile: Smile) {
        val part = smile.toSmilePart()
        // Only the selection's end is used as the insert point.
        val cursor = state.textField.selection.end
        val parts = MessageSplitter.insertSmile(state.messageTextBlocks, part, cursor)
        val text = SmileSpannable.buildSpannable(parts)
        // The cursor goes just after the smile, capped at the text length: with cursor 3 and a
        // smile of length 2 it becomes 5, but a rebuilt text of length 4 gives 4.
        val end = minOf(cursor + part.length(), text.length)
        stateX.value = state.copy(messageTextBlocks = parts, textField = AndroidTextField(text, TextRange(end, end)))
    }

    /**
     * The field's new text and selection: the edit is applied to the message's parts (a smile the
     * edit touches becomes text), and the text is rebuilt from them.
     */
    fun onInput(value: AndroidTextField) {
        val oldText = state.textField.text.toString()
        val newText = value.text.toString()
        // Selection-only change: parts and spannable stay as they are, and only the new selection
        // is stored.
        if (oldText == newText) {
            stateX.value = state.copy(textField = state.textField.copy(selection = value.selection))
            return
        }
        // Without a reported change, one is derived by diff. For "hello" to "help" the prefix is 3
        // and the suffix 0, giving TextChange(3, 2, 1).
        val change = value.changed ?: run {
            val prefix = oldText.commonPrefixWith(newText).length
            // The cap keeps the suffix from overlapping the prefix. For "aaa" to "aaaa" the prefix
            // is 3 and the common suffix is 3, but min(3, 4) − 3 caps it to 0, giving
            // TextChange(3, 0, 1).
            val suffix = minOf(oldText.commonSuffixWith(newText).length, minOf(oldText.length, newText.length) - prefix)
            TextChange(prefix, oldText.length - prefix - suffix, newText.length - prefix - suffix)
        }
        // The MessageSplitter call is chosen by how the length changed; the last replaceSlice
        // argument is true when the text shrank and false when the length is the same.
        val parts = when {
            // The whole text was replaced.
            change.start == 0 && oldText.length == change.before -> MessageSplitter.toSingleText(newText, state.messageTextBlocks)
            oldText.length < newText.length -> MessageSplitter.replaceRange(state.messageTextBlocks, newText, oldText, change.start, change.count)
            oldText.length > newText.length -> MessageSplitter.replaceSlice(state.messageTextBlocks, newText, change.start, change.before, change.count, true)
            else -> MessageSplitter.replaceSlice(state.messageTextBlocks, newText, change.start, change.before, change.count, false)
        }
        // The text is rebuilt from the new parts rather than taken from value, so the spans come
        // from the parts list.
        val text = SmileSpannable.buildSpannable(parts)
        // The rebuilt text can differ in length from value.text, so the selection is clamped to
        // it.
        stateX.value = state.copy(messageTextBlocks = parts, textField = AndroidTextField(text, clampSelection(value.selection, text)))
    }

    /**
     * Converts upload records to attachment items in input order, each keyed by its _id as text.
     */
    fun toAttachmentItems(list: List<UploadFileEntity>): ArrayList<UploadItem> {
        val result = ArrayList<UploadItem>()
        list.forEach { uploadFile ->
            val attachment: UploadItem? = when (uploadFile.mediaType) {
                // Images and videos get a preview from localUrl; audio and plain files get a short
                // size string as their description.
                MediaType.image -> {
                    Image(
                        key = uploadFile._id.toString(),
                        title = uploadFile.title,
                        uploadEntityId = uploadFile._id,
                        preview = FromDevice(uploadFile.localUrl)
                    )
                }

                MediaType.ok_video -> {
                    Video(
                        key = uploadFile._id.toString(),
                        title = uploadFile.title,
                        uploadEntityId = uploadFile._id,
                        preview = FromDevice(uploadFile.localUrl)
                    )
                }

                MediaType.audio_file -> {
                    Audio(
                        key = uploadFile._id.toString(),
                        title = uploadFile.title,
                        uploadEntityId = uploadFile._id,
                        description = Formatter.formatShortFileSize(application, uploadFile.size)
                    )
                }

                MediaType.file -> {
                    File(
                        key = uploadFile._id.toString(),
                        title = uploadFile.title,
                        uploadEntityId = uploadFile._id,
                        description = Formatter.formatShortFileSize(application, uploadFile.size)
                    )
                }

                else -> null
            }

            // Media types other than these four produce no item and are left out.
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
            // Only the start is checked: on a 5-character text, (7,7) becomes (5,5), while (2,9)
            // is returned unchanged.
            return if (selection.start >= text.length) {
                TextRange(text.length, text.length)
            } else {
                selection
            }
        }

    }
}
