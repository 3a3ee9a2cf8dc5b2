/*
 * Refreshes a scheduled account deletion. It waits for the initial load, works under the queue
 * mutex, marks the state as removing, runs the api action, reloads the user when a result comes
 * back, and always rebuilds the state from the current profile.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.sync.withLock
import requests.runSuspendAction
import app.model.enums.ChatResult
import app.blog.model.LookupStatus

internal suspend fun ProfileStateHolder.refreshState() {
    // Joining first ensures the state read below comes from a finished load.
    loadJob.join()
    queue.withLock {
        val prevState = state.value
        // Returning inside withLock still releases the mutex.
        if (prevState !is DeletionScheduled) {
            return
        }
        if (prevState.isRemoving) {
            return
        }
        // Marks the removal as in progress so observers of state can see it. The mutex already
        // keeps callers from overlapping.
        state.value = DeletionScheduled(prevState.deleteTime, true)

        try {
            // getOrNull turns a failed action into null, which skips the user reload.
            val result = runSuspendAction(api).getOrNull()
            if (result != null) {
                when (result) {
                    is ChatResult.Success -> Unit
                    is ChatResult.Error -> {
                        when (result.error) {
                            LookupStatus.NOT_FOUND -> Unit
                        }
                    }
                }
                profileInteractor.loadCurrentUser()
            }
        } finally {
            // Runs even on exception or cancellation, so the temporary removing state is always
            // replaced by one derived from the profile.
            state.value = ProfileStateHolder.toDeletionState(profileInteractor.profileFlow.value)
        }
    }
}
