/*
 * Reports the screen opening through onScreenOpened; must be called from a coroutine.
 */
package to.telnetor.android.ui.messages.chat

import to.telnetor.android.ui.messages.chat.viewmodels.ChatViewModel

internal suspend fun initChatScreen(
    viewModel: ChatViewModel
) {
    viewModel.onScreenOpened()
}
