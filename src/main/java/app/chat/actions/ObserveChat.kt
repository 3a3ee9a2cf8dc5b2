package app.chat.actions

import app.image.AppHelpers
import app.chat2.ServerId
import app.chat2.UserEntityId
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal suspend fun ChatScreenViewModel.checkChatIdChanging(chatId: AppHelpers) {
    val chatFlow = when (chatId) {
        is ServerId -> chatInteractor.observeChatByServerId(chatId.value)

        is UserEntityId -> chatInteractor.observeChat(chatId.id)
    }

    // collectLatest cancels an unfinished menuUpdate when a newer result arrives, so the latest
    // bundle wins.
    chatFlow.collectLatest { result -> menuUpdate(result) }
}
