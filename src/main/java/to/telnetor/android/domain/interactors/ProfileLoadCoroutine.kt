/*
 * Runs the profile deletion request for a ProfileStateHolder and writes the outcome into its
 * state. It waits for the holder's initial load job, then works under the holder's mutex, the same
 * one refresh takes to write state. It proceeds only from SkipAction or DeletionError. It sets
 * DeletionLoading, then replaces it with the reloaded profile's deletion state on success or with
 * a DeletionError otherwise.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import to.telnetor.android.data.network.models.ServerErrorBody
import network.requestProfileDeletion
import result.ApiError
import result.ApiSuccess
import to.telnetor.android.domain.interactors.ProfileStateHolder.Companion.toDeletionState

/**
 * Выполняет запрос к API и обновляет [ProfileStateHolder.state] по его результату
 */
class ProfileLoadCoroutine(val holder: ProfileStateHolder) {

    suspend operator fun invoke(scope: CoroutineScope) {
        holder.loadJob.join()
        holder.queue.withLock {
            val value = holder.state.value
            // A call queued behind a running request finds the state that request left and
            // returns, unless that state is a DeletionError.
            if (value !is SkipAction && value !is DeletionError) {
                return
            }
            holder.state.value = DeletionLoading
            try {
                // fold splits transport failure (onFailure) from a server reply; an ApiError reply
                // keeps its body, cast to ServerErrorBody?, in the error state.
                holder.state.value = requestProfileDeletion(holder.api, holder.gson).fold(
                    onSuccess = { response ->
                        when (response) {
                            is ApiSuccess -> {
                                // Reloading first makes profileFlow carry the server's new
                                // deletion schedule before it is mapped.
                                holder.profileInteractor.loadCurrentUser()
                                holder.profileInteractor.profileFlow.value.toDeletionState()
                            }
                            is ApiError -> DeletionError(response.error as ServerErrorBody?)
                        }
                    },
                    onFailure = { error ->
                        holder.authCoroutineScope.launch {
                            // The stack trace is printed in a separate coroutine, and the state
                            // becomes a DeletionError without a server body.
                            error.printStackTrace()
                        }
                        DeletionError(null)
                    }
                )
            } catch (e: Exception) {
                // A thrown exception must not leave the state at DeletionLoading, so it is rebuilt
                // from the current profile before rethrowing.
                holder.state.value = holder.profileInteractor.profileFlow.value.toDeletionState()
                throw e
            }
        }
    }
}
