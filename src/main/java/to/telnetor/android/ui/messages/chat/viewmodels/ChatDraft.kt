package to.telnetor.android.ui.messages.chat.viewmodels

import androidx.compose.runtime.snapshotFlow
import app.attachment.AttachmentsState
import app.cache.entities.Chat
import app.cache.entities.ChatEntity
import app.chat.message.DraftMessage
import app.chat.message.MessageData
import app.messages.TextPart
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.domain.interactors.messages.MessageDraftSaver

/**
 * The dialog's draft: what is left in the input (text, smiles, attached files) is kept in the chat's
 * draft message (MessageDraftSaver) a second after the last change, and put back into the input
 * when the dialog is opened again. A sent message takes the draft's row (the input's draft id), so
 * the next message gets a new, empty draft.
 */
class ChatDraft(private val viewModel: ChatScreenViewModel) {
    private val saver = MessageDraftSaver(viewModel.database) { AppHelpers.authSession.profileFlow.value }

    @Volatile private var draft: DraftMessage? = null

    /** The chat's draft into the input: its parts (ChatInputViewModel) and its attached files. */
    suspend fun restore(chat: Chat) {
        val loaded = withContext(AppSchedulers.ioDispatcher) { saver.load(chat) }
        draft = loaded
        viewModel.inputViewModel.onTextChanged(loaded.message._id, loaded.message.data, loaded.attachments)
        val input = viewModel.inputController.get()
        val files = (0 until loaded.attachments.size()).map { loaded.attachments.valueAt(it) }
        input.parentId = loaded.message._id
        input.inputStateFlow.value = input.currentInputState().copy(attachments = AttachmentsState(input.toAttachments(files)))
    }

    /** Saves the input's changes into the draft (debounced); after a send, starts the next draft. */
    @OptIn(FlowPreview::class)
    suspend fun keep(chat: Chat) {
        merge(snapshotFlow { viewModel.inputViewModel.state }.map { }, viewModel.inputController.get().changes)
            .onEach { if (viewModel.inputViewModel.selectionStart < 0) withContext(AppSchedulers.mainDispatcher) { restore(chat) } }
            .debounce(1000L)
            .collectLatest { save() }
    }

    private fun save() {
        val current = draft ?: return
        // The input's draft id: -1 once a send has taken the draft (nothing left to save there).
        if (viewModel.inputViewModel.selectionStart != current.message._id) return
        val content = MessageData(ChatEntity(current.message._id, 0, null), viewModel.inputViewModel.state.messageTextBlocks,
            viewModel.inputController.get().uploadIds())
        current.message.data = AppHelpers.getGson().toJson(viewModel.chatInteractor.convertContentUnits(content))
        // A draft without text and files is flagged empty (as the editor's saveDraft does).
        current.message.flags[MessageFlags.IS_EMPTY] = content.data.all { it is TextPart && it.content.isBlank() } && content.attachments.isEmpty()
        saver.save(current)
    }
}
