/*
 * Handles app-update UI events and exposes the result as a state flow, plus a size state read once
 * from the app config. A schedule event enqueues AppUpdateWork as unique work. Start and stop
 * events refresh the update period through the manager, and a flag keeps a stop that follows a
 * start from refreshing it a second time.
 */
package to.telnetor.android.ui.appupdate

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import to.telnetor.android.domain.work.appupdate.AppUpdateWork
import to.telnetor.android.ui.BaseViewModel
import app.chat.actions.AppUpdateManager
import updatestate.UpdateEvent
import updatestate.UpdateEvents
import updatestate.UpdateSizeState
import updatestate.UpdateState
import java.util.concurrent.TimeUnit

class AppUpdateViewModel : BaseViewModel(), EventHandler<UpdateEvent> {

    private val appUpdateScheduler: AppUpdateManager = AppHelpers.getAnalyticsInteractor()
    private val eventFlow: MutableStateFlow<UpdateState> = MutableStateFlow(UpdateState.initial)
    val eventState: StateFlow<UpdateState> = eventFlow
    private var ignoreNextStop = false
    val sizeState: MutableState<UpdateSizeState> = mutableStateOf(UpdateSizeState(0L))

    init {
        sizeState.value = sizeState.value.copy(size = appUpdateScheduler.appConfig.appUpdate.size)
    }

    override fun onEvent(event: UpdateEvent) {
        // eventFlow only ever receives this value, and a StateFlow ignores an equal assignment, so
        // collectors see the change once.
        val signal: UpdateState = UpdateState.signal
        when {
            event == UpdateEvents.schedule -> {
                // If the expedited quota is used up, the request runs as normal work; retries wait
                // linearly longer, 60 s, then 120 s, and so on.
                val request = OneTimeWorkRequestBuilder<AppUpdateWork>()
                    .addTag("app_update_work_tag")
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 60, TimeUnit.SECONDS)
                    .build()
                // APPEND_OR_REPLACE chains the request after unfinished work of the same name, or
                // replaces a chain that failed or was cancelled.
                WorkManager.getInstance(AppHelpers.getApplicationInstance())
                    .enqueueUniqueWork("app_update_work_tag", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
                eventFlow.value = signal
            }

            event == UpdateEvents.stop -> {
                // A stop right after start is consumed here, so updatePeriod runs once for the
                // pair; a second stop calls it again.
                if (ignoreNextStop) {
                    ignoreNextStop = false
                } else {
                    appUpdateScheduler.updatePeriod()
                }
            }

            event == UpdateEvents.start -> {
                ignoreNextStop = true
                appUpdateScheduler.updatePeriod()
                eventFlow.value = signal
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
