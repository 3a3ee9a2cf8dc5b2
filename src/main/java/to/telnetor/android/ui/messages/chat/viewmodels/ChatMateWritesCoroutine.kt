/*
 * Coroutine body that shows whether the chat mate is typing: it writes the given state to
 * chatMateWritesState and, for true, sets it back to false later.
 */
package to.telnetor.android.ui.messages.chat.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

internal class ChatMateWritesCoroutine(
    private val outer: UserWrites, private val state: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mutableStateFlow: MutableStateFlow<Boolean?> = this.outer.chatMateWritesState
        mutableStateFlow.value = this.state
        // A false state needs no timer, so the body ends right after the write.
        if (!this.state) {
            return
        }
        // Признак набора текста собеседником сбрасывается через 5 секунд
        delay(5000L)
        // If the job is cancelled during the delay, this reset does not happen; the WebSocket
        // message collector cancels the job whenever a newer typing event arrives.
        val resetStateFlow: MutableStateFlow<Boolean?> = this.outer.chatMateWritesState
        resetStateFlow.value = false
    }

}
