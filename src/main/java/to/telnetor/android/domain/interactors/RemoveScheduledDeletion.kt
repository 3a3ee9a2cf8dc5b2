/*
 * Cancels a scheduled account deletion through the API, holding the shared mutex so state changes
 * do not interleave with other account actions, then rebuilds the state from the refreshed
 * profile.
 */
package to.telnetor.android.domain.interactors

import apiresult.DeletionFailure
import apiresult.DeletionSuccess
import kotlinx.coroutines.sync.withLock
import to.telnetor.android.data.network.removeScheduledDeletion
import to.telnetor.android.domain.models.RemoveScheduledAccountDeletionFail

internal class RemoveScheduledDeletion(private val interactor: AccountInteractor) {

    suspend operator fun invoke() {
        interactor.profileLoaded.await()

        interactor.mutex.withLock {
            val state = interactor.state.value

            // Ignores the call unless a deletion is shown and no request is already running, so
            // repeated taps send one request.
            if (state !is DeleteAccountState || state.isLoading) return

            interactor.state.value = state.copy(isLoading = true)

            try {
                when (val result = interactor.api.removeScheduledDeletion().getOrNull()) {
                    // A failed call gives null here, so no refresh happens and the state is
                    // rebuilt from the existing profile.
                    null -> Unit

                    is DeletionSuccess -> {
                        interactor.profileInteractor.refresh()
                    }

                    is DeletionFailure -> {
                        when (result.error) {
                            RemoveScheduledAccountDeletionFail.NOT_FOUND -> Unit
                        }

                        interactor.profileInteractor.refresh()
                    }
                }

                interactor.state.value = toState(interactor.profileInteractor.profile)
            } catch (e: Throwable) {
                // Rebuilds the state so it does not stay in the loading copy when an exception
                // escapes.
                interactor.state.value = toState(interactor.profileInteractor.profile)

                throw e
            }
        }
    }
}
