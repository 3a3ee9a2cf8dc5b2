/*
 * Passes each global chat message update to chatUpdateCollector; collectLatest cancels handling of
 * an update once a newer one arrives.
 */
package app.chat.actions

import app.chat.MessageEventManager
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal suspend fun ChatScreenViewModel.chatMessageUpdate() {
    MessageEventManager.chatMessageUpdates.collectLatest { chatUpdate ->
        chatUpdateCollector(chatUpdate)
    }
}
