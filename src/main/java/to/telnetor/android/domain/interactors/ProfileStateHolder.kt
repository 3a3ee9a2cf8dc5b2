package to.telnetor.android.domain.interactors

import api.ApiService as TelnetorApi
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.profile.ProfileRepository
import to.telnetor.android.domain.models.ProfileV1

class ProfileStateHolder constructor(
    val profileInteractor: ProfileRepository, val api: TelnetorApi, val gson: Gson, val authCoroutineScope: CoroutineScope
) {

    /**
     * Starts from the cached profile and is replaced once loadJob's refresh completes.
     */
    val state = MutableStateFlow<ErrorType2?>(profileInteractor.profile.toDeletionState())
    val stateFlow = state.asStateFlow()

    val queue = Mutex()

    /**
     * Launched eagerly at construction; ProfileLoadCoroutine joins this job before it reads the
     * state.
     */
    val loadJob = authCoroutineScope.launch(Dispatchers.IO) {
        profileInteractor.refreshProfile()
        state.value = profileInteractor.profile.toDeletionState()
    }

    companion object {
        /**
         * For example, a scheduledDeletionTime of 1700000000 becomes 1700000000000 ms, and null
         * stays null.
         */
        fun ProfileV1.toDeletionState(): ErrorType2 {
            return if (isScheduledForDeletion) {
                // время удаления приходит в секундах
                DeletionScheduled(scheduledDeletionTime?.times(1000L), dontShowAgain = false)
            } else {
                SkipAction
            }
        }
    }

}
