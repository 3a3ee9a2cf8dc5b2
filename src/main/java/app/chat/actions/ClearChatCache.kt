/*
 * Asks the sync handler to clear the chat and, only when that succeeds, empties and resets the
 * local sync lists; a failure is shown as a load error.
 */
package app.chat.actions

import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

suspend fun onClearChat(viewModel: ChatScreenViewModel, showWarning: Boolean) {
    val messageSync = viewModel.messageSync
    messageSync.handlerCommand(viewModel.chatId, showWarning)
        .onSuccess {
            messageSync.lists.clear()
            messageSync.others.clear()
            messageSync.reset()
        }.onFailure { err ->
            viewModel.showLoadError(err)
        }
}
