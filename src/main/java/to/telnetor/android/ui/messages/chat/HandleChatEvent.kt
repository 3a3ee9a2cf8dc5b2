/*
 * Forwards a ChatEvent unchanged to ChatViewModel.onEvent.
 */
package to.telnetor.android.ui.messages.chat

import app.chat.event.ChatEvent
import to.telnetor.android.ui.messages.chat.viewmodels.ChatViewModel

internal fun handleChatEvent(
    viewModel: ChatViewModel,
    event: ChatEvent
) {
    viewModel.onEvent(event)
}
