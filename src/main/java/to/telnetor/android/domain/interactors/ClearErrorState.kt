/*
 * Under the shared mutex, replaces the account state with one rebuilt from the cached profile.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.sync.withLock

internal class ClearErrorState(private val interactor: AccountInteractor) {

    suspend operator fun invoke() = interactor.mutex.withLock {
        interactor.state.value = toState(interactor.profileInteractor.profile)
    }
}
