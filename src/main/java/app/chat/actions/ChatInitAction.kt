/*
 * Sends the pending draft, then refreshes the chat data source if the chat id is already set, and
 * otherwise loads the chat id.
 */
package app.chat.actions

import androidx.lifecycle.viewModelScope
import concurrency.AppSchedulers
import kotlinx.coroutines.launch
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

class ChatInitAction(private val viewModel: ChatScreenViewModel) {

    suspend operator fun invoke() {
        viewModel.chatController.sendDraft()
        // chatId is lateinit: reading it before it is assigned throws
        if (runCatching { viewModel.chatId }.isSuccess) {
            viewModel.chatDataSource.invalidate()
        } else {
            // This coroutine is launched in the view model's scope and not awaited, so invoke
            // returns before loadChatId completes.
            viewModel.viewModelScope.launch(AppSchedulers.mainDispatcher) {
                loadChatId(
                    viewModel = viewModel,
                    chatKey = viewModel.chatScreenId
                )
            }
        }
    }
}
