package to.telnetor.android.ui.messages.chat.editor.paid

import android.util.LongSparseArray
import app.cache.entities.Chat
import app.chat.message.MessageData
import app.chat.message.NewMessage
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

/**
 * The send of a paid message (MessageComposer.submit's paid branch, for the built chat): the
 * message goes out with the paid editor's price (no teaser: the built chat has no teaser input);
 * the input is emptied and the editor starts over. False when it can't be stored.
 */
internal fun sendPaidMessage(viewModel: ChatScreenViewModel, chat: Chat, content: MessageData, price: PaidPrice): Boolean =
    viewModel.chatInteractor.applyMessageChanges(chat, NewMessage(content, null, price.amount))
        .onSuccess {
            viewModel.inputController.get().clear()
            viewModel.inputViewModel.onTextChanged(-1L, "[]", LongSparseArray())
            viewModel.paidEditor.onEvent(PaidEditorEvent.Reset)
        }
        .onFailure { viewModel.showLoadError(it) }
        .isSuccess
