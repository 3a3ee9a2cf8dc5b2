package app.chat.actions

import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

class MarkReadAction(
    private val viewModel: ChatScreenViewModel,
    private val messageId: Long
) {

    /**
     * Suspends until the interactor call returns; its result is not checked.
     */
    suspend operator fun invoke() {
        viewModel.chatInteractor.sendMessage(messageId)
    }
}
