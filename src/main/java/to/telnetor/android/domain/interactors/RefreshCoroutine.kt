/*
 * Runs the manager's loadVideoStream inside a CoroutineScope receiver, returning nothing.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(private val manager: VideoStreamChatInteractor) {
    suspend operator fun CoroutineScope.invoke() {
        manager.loadVideoStream()
    }
}
