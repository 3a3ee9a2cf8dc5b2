package app.chat.actions

import app.image.AppHelpers
import app.chat2.ServerId
import app.chat2.UserEntityId
import paging.ErrorLoadState
import paging.LoadingState
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

suspend fun loadChatId(viewModel: ChatScreenViewModel, chatKey: AppHelpers) {
    // Shows loading before the fetch. Only a failure changes subState again here, so success
    // leaves LoadingState in place.
    viewModel.chatState.value = viewModel.chatState.value.copy(subState = LoadingState)
    val result = when (chatKey) {
        is ServerId -> viewModel.chatInteractor.fetchChatByServerId(chatKey.value)
        is UserEntityId -> viewModel.chatInteractor.fetchChatFull(chatKey.id)
    }
    result.onFailure { err ->
        viewModel.chatState.value = viewModel.chatState.value.copy(subState = ErrorLoadState(err))
    }
}
