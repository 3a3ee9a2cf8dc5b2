/*
 * Sets or clears the blacklist flag on the current chat, shows any error, then logs an add or
 * remove event.
 */
package app.chat.actions

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal class BlacklistAction(
    private val viewModel: ChatScreenViewModel,
    private val blacklisted: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.chatRepository.setBlacklisted(viewModel.chatId.localId, blacklisted)
        result.exceptionOrNull()?.let {
            it.printStackTrace()
            viewModel.showError(it)
        }

        // This is logged even when setBlacklisted failed.
        val event = if (blacklisted) "Chat.BlackList.Add" else "Chat.BlackList.Remove"
        AppHelpers.getDiagnosticsLogger().logEvent(event)
    }
}
