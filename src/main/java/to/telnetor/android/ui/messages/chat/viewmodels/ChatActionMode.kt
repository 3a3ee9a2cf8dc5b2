package to.telnetor.android.ui.messages.chat.viewmodels

import app.cache.entities.Chat
import app.cache.entities.ChatRecord
import app.cache.entities.Message
import app.chat.ChatSyncRepository
import app.chat.event.ChatActionModeState
import kotlinx.coroutines.flow.MutableStateFlow
import to.telnetor.android.data.db.entities.MessageFlags

/**
 * The chat's action mode (messages selected by a long press), written from its callers
 * (ChatActionModeDeleteMessagesContinuation, ChatActionModeState): [state] holds the selection, and
 * its isShowForAll says whether the selection may be deleted for both sides - only when every
 * selected message is the user's own (the API's for_all deletes the author's messages; the chat
 * mate's ones can only be hidden for the user). [deleteMessages] deletes the selection and ends
 * the mode.
 */
class ChatActionMode(private val repository: ChatSyncRepository) {
    val state = MutableStateFlow(ChatActionModeState(enabled = false, isShowForAll = false, selectedList = emptyList()))

    /** Adds [message] to the selection, or drops it when it is selected; an empty selection ends the mode. */
    fun toggle(message: ChatRecord) {
        val list = state.value.selectedList
        val selected = if (list.any { it._id == message._id }) list.filter { it._id != message._id } else list + message
        state.value = ChatActionModeState(
            enabled = selected.isNotEmpty(),
            isShowForAll = selected.isNotEmpty() && selected.all { (it as Message).flags.contains(MessageFlags.IS_OWNER) },
            selectedList = selected,
        )
    }

    /**
     * DeleteMessages: the selected messages of [chat] are deleted on the backend (for both sides
     * when [forAll]) and marked deleted in the local store (ChatSyncRepository.syncMessageReadState);
     * the mode ends.
     */
    suspend fun deleteMessages(chat: Chat, forAll: Boolean): Result<Unit> {
        val list = state.value.selectedList
        if (list.isEmpty()) return Result.success(Unit)
        state.value = ChatActionModeState(enabled = false, isShowForAll = false, selectedList = emptyList())
        return repository.syncMessageReadState(chat, ArrayList(list), forAll)
    }
}
