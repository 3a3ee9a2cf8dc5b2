/*
 * Marks a message read through the chat interactor, wrapping its id in a ChatEntity whose other
 * fields are 0 and null.
 */
package app.chat.actions

import app.cache.entities.ChatEntity
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

class MarkReadAction(
    private val viewModel: ChatScreenViewModel,
    private val messageId: Long
) {

    suspend operator fun invoke() {
        viewModel.chatInteractor.readMessage(ChatEntity(messageId, 0, null))
    }
}
