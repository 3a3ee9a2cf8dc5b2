/*
 * Marks chats as read once read requests have been quiet for one second.
 */
package app.chat.actions

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal suspend fun ChatScreenViewModel.delayedEventHandler() {
    // Three requests 300 ms apart yield only the last, handled one second after it.
    readRequests.debounce(1000L).collectLatest { record ->
        record.handleEvent(this@delayedEventHandler)
    }
}
