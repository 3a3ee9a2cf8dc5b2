package app.chat2

import app.chat.event.ChatScreenState
import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import uicommon.ChatItemMessageViewState

/**
 * Takes the chat list's visible item index (ChatScreenJob) and moves the chat screen's read marker.
 * This was ActionCollector's kind 0; it stands apart so the merged holder does not depend on the
 * chat screen's view model.
 */
class ChatReadMarkerCollector(val viewModel: ChatScreenViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val index = value
        // The visible index is recorded before any check, so it is updated even when the
        // item is not a message.
        viewModel.visibleIndex = index
        val items = (viewModel.uiState.value as ChatScreenState).items
        // An index past the end of the list throws. A null item list leaves the read
        // marker unchanged.
        val item = items?.get(index)
        val messageItem = item as? ChatItemMessageViewState
        // Only messages from others move the read marker; own messages never do.
        if (messageItem != null && !messageItem.isOwn) {
            val lastRead = viewModel.lastReadMessage.value
            // The marker only moves forward. A message with the same sequence as the
            // current one is ignored.
            if (lastRead == null || lastRead.sequence < messageItem.message.getSequence()) {
                viewModel.lastReadMessage.value = messageItem.message
            }
        }
    }
}
