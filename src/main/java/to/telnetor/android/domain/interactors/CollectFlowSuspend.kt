/*
 * Watches the interactor's ban window and, once awaitBanEnd returns for it, resets banInfo to
 * null.
 */
package to.telnetor.android.domain.interactors

import core.awaitBanEnd
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CollectFlowSuspend(private val interactor: VideoStreamChatInteractor) {
    suspend operator fun invoke() {
        // collectLatest cancels a pending wait when a different window arrives, so a replaced ban
        // is never cleared.
        interactor.banInfo.map { it }.distinctUntilChanged().collectLatest { banWindow ->
            if (banWindow != null) {
                awaitBanEnd(banWindow)
                // Cleared only if no newer ban has replaced it meanwhile
                interactor.banInfo.compareAndSet(banWindow, null)
            }
        }
    }
}
