/*
 * Coroutine body that emits true into writeState. The publish coroutine collects that value and
 * sends it to the chat mate.
 */
package to.telnetor.android.ui.messages.chat.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class UserWritesWriteCoroutine(
    private val outer: UserWrites
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mutableSharedFlow = this.outer.writeState
        mutableSharedFlow.emit(true)
    }

}
