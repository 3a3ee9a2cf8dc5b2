/*
 * Submits the chat controller's input and reacts to the outcome. A donation result hides the space
 * panel and emits a send-donation event carrying its message id. Any other success emits a
 * non-animated scroll that keeps the keyboard, then sends the draft. A failure is printed and
 * shown as a load error.
 */
package app.chat.actions

import app.chat.event.ScrollTo
import app.chat.event.SendDonationMessage
import app.complaint.flow.LoadResult
import app.smile.ChangeSpacePanelVisibility
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

class LoadChatStateAction(private val viewModel: ChatScreenViewModel) {

    suspend operator fun invoke() {
        val result = viewModel.chatController.submit()
        result.onSuccess {
            when (it) {
                is LoadResult.Donation -> {
                    viewModel.handleInputChange(input = ChangeSpacePanelVisibility(false, false))
                    viewModel.actionState.value = SendDonationMessage(it.messageId)
                }

                else -> {
                    viewModel.actionState.value = ScrollTo(animated = false, hideKeyboard = false)
                    viewModel.chatController.sendDraft()
                }
            }
        }
        result.exceptionOrNull()?.let {
            it.printStackTrace()
            viewModel.showLoadError(it)
        }
    }
}
