/*
 * Puts the profile holder's state into its deletion form, then keeps it in step with later profile
 * values.
 */
package to.telnetor.android.domain.interactors

import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class ResetProfileContinuation(private val rootStore: ProfileStateHolder) {
    suspend fun CoroutineScope.invoke() {
        // The collector's writes take this same lock, so the two kinds of write never interleave.
        rootStore.queue.withLock {
            rootStore.state.value = ProfileStateHolder.toDeletionState(rootStore.profileInteractor.profileFlow.value)
            // This launches in authCoroutineScope rather than the receiver scope, so invoke
            // returns without waiting for collection.
            rootStore.authCoroutineScope.launch(AppSchedulers.defaultDispatcher) {
                // Follow profile updates while deletion is scheduled or already shown.
                rootStore.profileInteractor.profileFlow.collectLatest { profileValue ->
                    rootStore.queue.withLock {
                        // Once the state is DeletionScheduled, each later profile value is
                        // applied, even one no longer scheduled.
                        if (profileValue.isScheduledForDeletion || rootStore.state.value is DeletionScheduled) {
                            rootStore.state.value = ProfileStateHolder.toDeletionState(profileValue)
                        }
                    }
                }
            }
        }
    }
}
