/*
 * Signals that chat settings are loaded by emitting ChatSettingsLoaded into pendingEvent.
 */
package app.chat.actions

import app.chat.event.ChatSettingsLoaded
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

suspend fun ChatScreenViewModel.emitState() {
    pendingEvent.emit(ChatSettingsLoaded)
}
