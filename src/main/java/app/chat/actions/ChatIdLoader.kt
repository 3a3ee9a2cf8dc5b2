/*
 * Fetches a chat for a screen id, first marking the chat state as loading and then as an error if
 * the fetch fails; success does not change the state here.
 */
package app.chat.actions

import chat.ChatScreenId
import app.chat2.ServerId
import app.chat2.UserEntityId
import paging.ErrorLoadState
import paging.LoadingState
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

suspend fun loadChatId(viewModel: ChatScreenViewModel, chatKey: ChatScreenId) {
    viewModel.chatState.value = viewModel.chatState.value.copy(subState = LoadingState)
    // Any id that is not a ServerId must be a UserEntityId, or the cast throws.
    val result = when (chatKey) {
        is ServerId -> viewModel.chatInteractor.fetchChatByServerId(chatKey.id)
        else -> viewModel.chatInteractor.fetchChatFull((chatKey as UserEntityId).id)
    }
    result.onFailure { err ->
        viewModel.chatState.value = viewModel.chatState.value.copy(subState = ErrorLoadState(err))
    }
}
