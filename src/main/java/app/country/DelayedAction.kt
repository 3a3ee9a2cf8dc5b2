/*
 * Waits 400 ms, then invokes the action; if the coroutine is cancelled during the wait, the action
 * is skipped.
 */
package app.country

import app.dispatch.ActionThunk
import kotlinx.coroutines.delay

class DelayedAction(
    private val action: ActionThunk,
) {
    suspend fun run() {
        delay(400L)
        action.invoke()
    }
}
