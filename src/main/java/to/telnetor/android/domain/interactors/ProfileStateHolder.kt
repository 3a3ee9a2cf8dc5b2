/*
 * Holds the account-deletion state derived from the current profile, plus the API, Gson and scope
 * that ProfileLoadCoroutine uses to change it. State starts from the profile already in
 * profileInteractor; loadJob then reloads the user on IO and overwrites it. refresh and
 * ProfileLoadCoroutine join loadJob before writing, and write state while holding queue.
 */
package to.telnetor.android.domain.interactors

import api.ApiService
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.domain.models.ProfileV1

class ProfileStateHolder constructor(
    val profileInteractor: ProfileInteractor, val api: ApiService, val gson: Gson, val authCoroutineScope: CoroutineScope
) {

    /**
     * The type allows null, but the shown code only stores deletion states built by
     * toDeletionState or ProfileLoadCoroutine.
     */
    val state = MutableStateFlow<InteractorAction?>(profileInteractor.profileFlow.value.toDeletionState())
    val stateFlow = state.asStateFlow()

    val queue = Mutex()

    /**
     * Launched as soon as the holder is constructed, so the first reload starts without any
     * caller.
     */
    val loadJob = authCoroutineScope.launch(Dispatchers.IO) {
        profileInteractor.loadCurrentUser()
        state.value = profileInteractor.profileFlow.value.toDeletionState()
    }

    /** Loads the current user again and rebuilds the deletion state from it. */
    suspend fun refresh() {
        // Joining first keeps this write from being overwritten by loadJob's later one; the reload
        // itself runs outside the mutex.
        loadJob.join()
        profileInteractor.loadCurrentUser()
        queue.withLock {
            state.value = profileInteractor.profileFlow.value.toDeletionState()
        }
    }

    /** Sends the removal of a scheduled deletion (the root's "restore account" answer). */
    suspend fun upload() = refreshState()

    companion object {
        // Java callers see this extension as deletionStateOf(profile).
        @JvmName("deletionStateOf")
        fun ProfileV1.toDeletionState(): InteractorAction {
            return if (isScheduledForDeletion) {
                // время удаления приходит в секундах
                DeletionScheduled(scheduledDeletionTime?.times(1000L), isRemoving = false)
            } else {
                SkipAction.INSTANCE
            }
        }

        fun toDeletionState(profile: ProfileV1): InteractorAction = profile.toDeletionState()
    }

}
