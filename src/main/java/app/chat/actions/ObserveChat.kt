/*
 * Observes the chat by server or user-entity id and rebuilds the menu and toolbar from each
 * result, dropping an unfinished rebuild when a newer result arrives.
 */
package app.chat.actions

import chat.ChatScreenId
import app.chat2.ServerId
import app.chat2.UserEntityId
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal suspend fun ChatScreenViewModel.checkChatIdChanging(chatId: ChatScreenId) {
    val chatFlow = when (chatId) {
        is ServerId -> chatInteractor.observeChatByServerId(chatId.id)

        else -> chatInteractor.observeChat((chatId as UserEntityId).id)
    }

    chatFlow.collectLatest { result -> menuUpdate(result) }
}
