/*
 * Cancels the given chat job and suspends until it has completed.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

class ChatStartCoroutine(
    private val chat: Job
) {
    suspend fun run() {
        chat.cancelAndJoin()
    }
}
