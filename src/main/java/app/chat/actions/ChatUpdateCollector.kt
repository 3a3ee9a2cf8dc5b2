package app.chat.actions

import app.cache.entities.ChatMessageUpdate
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

/**
 * Called for each update collected in chatMessageUpdate.
 */
internal suspend fun ChatScreenViewModel.chatUpdateCollector(chatData: ChatMessageUpdate) {
    // Reading chatId fails if it has not been initialized yet
    val currentId = chatId._id
    val updatedChatId = chatData.chatId
}
