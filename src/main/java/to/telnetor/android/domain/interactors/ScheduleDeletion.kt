/*
 * Schedules account deletion through the API under the shared mutex, moving the state to loading
 * while the request runs. On success the profile is refreshed and the state rebuilt from it. A
 * server-side refusal becomes an ErrorState carrying its error. A transport failure becomes
 * ErrorState(null) while a user-facing message is sent from a separate coroutine.
 */
package to.telnetor.android.domain.interactors

import apiresult.DeletionFailure
import apiresult.DeletionSuccess
import com.facebook.appevents.cloudbridge.c_2
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import to.telnetor.android.R
import to.telnetor.android.data.network.scheduleDeletion
import to.telnetor.android.ui.root.viewmodels.ErrorMessage

internal class ScheduleDeletion(private val interactor: AccountInteractor) {

    suspend operator fun invoke() {
        interactor.profileLoaded.await()

        interactor.mutex.withLock {
            val state = interactor.state.value

            // Only idle or error states may start a request; anything else, including loading,
            // returns early to avoid duplicate calls.
            when (state) {
                is IdleState, is ErrorState -> Unit
                else -> return
            }

            interactor.state.value = LoadingState

            val newState = try {
                interactor.api.scheduleDeletion(interactor.gson)
                    .fold(
                        onSuccess = { deletionResult ->
                            when (deletionResult) {
                                is DeletionSuccess -> {
                                    interactor.profileInteractor.refresh()
                                    toState(interactor.profileInteractor.profile)
                                }

                                is DeletionFailure -> ErrorState(deletionResult.error)
                            }
                        },
                        onFailure = { e ->
                            interactor.scope.launch {
                                val messenger = c_2.U()
                                // An IOException maps to the no-connection text, and any other
                                // failure maps to the generic one.
                                val message = (e is IOException).let {
                                    ErrorMessage(
                                        c_2.application().getString(
                                            if (it) R.string.error_no_connection
                                            else R.string.error_unknown
                                        ),
                                        true
                                    )
                                }

                                messenger.send(message)
                            }

                            ErrorState(null)
                        }
                    )
            } catch (e: Exception) {
                // Rebuilds the state from the profile so it is not left as LoadingState when an
                // exception escapes.
                interactor.state.value = toState(interactor.profileInteractor.profile)

                throw e
            }

            // Set once fold returns; the message coroutine is launched but not awaited.
            interactor.state.value = newState
        }
    }
}
