/*
 * Waits 15 seconds, then flushes the application component's action queue; cancelling the caller
 * during the delay skips the flush.
 */
package app.background

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.delay

class DelayedActionCoroutine {

    suspend operator fun invoke() {
        delay(15_000L)

        val appComponent = AppHelpers.getApplicationInstance().component()
        val actionQueue = appComponent.actionQueue
        actionQueue.flush()
    }
}
