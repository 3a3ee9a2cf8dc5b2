/*
 * Seeds the account state from the cached profile, then starts a background collector that keeps
 * it in step with later profile emissions.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal class InitialAccountSync(private val interactor: AccountInteractor) {

    suspend operator fun invoke() = interactor.mutex.withLock {
        interactor.state.value = toState(interactor.profileInteractor.profile)

        interactor.scope.launch(Dispatchers.IO) {
            interactor.profileInteractor.profileFlow.collectLatest { profile ->
                interactor.mutex.withLock {
                    // Only deletion-related changes overwrite the state, so a pending loading or
                    // error state survives unrelated profile updates.
                    if (profile.isScheduledForDeletion ||
                        interactor.state.value is DeleteAccountState) {
                        interactor.state.value = toState(profile)
                    }
                }
            }
        }
    }
}
