/*
 * Under the holder's mutex, sets state to the profile's deletion state.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.sync.withLock

private suspend fun ProfileStateHolder.startupCollectorCoroutine() {
    mutex.withLock {
        state.value = profileInteractor.profile.toDeletionState()
    }
}
