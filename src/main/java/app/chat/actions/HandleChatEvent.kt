/*
 * Reads a chat record through the interactor; a null record is ignored.
 */
package app.chat.actions

import app.cache.entities.ChatRecord
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal suspend fun ChatRecord?.handleEvent(viewModel: ChatScreenViewModel) {
    val chat = this ?: return
    viewModel.chatInteractor.readMessage(chat)
}
