package app.notifications

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.callbacks3.DispatchSuspendLambda
import app.dispatch2.TaskRunner
import app.dispatch6.DispatchTask
import app.ui.helpers.AppHelpers
import app.model.enums.Notification2
import api.ApiService as TelnetorApi
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.stream.ProfileChannels
import app.work.NotificationWork
import app.work2.SuspendInvoker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import textfield.ContentLambda
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.NotificationsResponse
import to.telnetor.android.domain.work.auth.UserRelatedWork

class NotificationsRepository @Inject constructor(
    profileInteractor: ProfileInteractor,
    wsChannels: ProfileChannels,
    val api: TelnetorApi,
    val database: AppDatabase,
    coroutineScope: CoroutineScope,
) {

    val eventDao = database.notificationDao()
    val countDao = database.notificationTaskDao()
    /**
     * Holds no replay. Counts pushed here reach subscribers only through countFlow.
     */
    private val countChannel = MutableSharedFlow<NotificationsResponse.Count>()

    /**
     * Four sources merged into one stream. Eager sharing with no replay starts collection at
     * construction, so late subscribers see only later counts.
     */
    val countFlow: SharedFlow<Int> = listOf(
        flowOf(profileInteractor.profileFlow.value.counts.unreadStandaloneNotify),
        countsHandlerFlow(this, profileInteractor.pendingEventsView),
        storeHandlerFlow(this, countChannel),
        wsHandler(this, wsChannels.inputFlow)
    ).merge().shareIn(coroutineScope, SharingStarted.Eagerly, 0)

    suspend fun fetchStandalone(type: String) = safeApiCall(ResponseCheckRefAlt) {
        api.deleteNotificationEvent(type)
    }

    /**
     * Events are stored in one transaction before the count is emitted, so count subscribers never
     * get ahead of stored events. Errors from storing or emitting also become a failed Result.
     */
    private suspend fun runSafely(block: suspend () -> retrofit2.Response<NotificationsResponse>): Result<Unit> =
        safeApiCall(ResponseCheckRefAlt) { block() }.mapCatching { response ->
            database.runInTransaction(DispatchTask(this, 26, response.data.notificationStandalone.events))
            countChannel.emit(response.data.notificationStandalone.count)
        }

    suspend fun refresh() = runSafely { SuspendInvoker(this, 7).invoke() as retrofit2.Response<NotificationsResponse> }

    suspend fun storeEvents(items: List<Notification2>) =
        runSafely(DispatchSuspendLambda(this, items, null, 9))

    fun enqueueRemoteStateUpdate(rowIds: List<Long>) {
        // The remote update is only scheduled when the transaction returned rows
        database.runInTransaction(
            TaskRunner(this, 12, rowIds)
        ).takeUnless { it.isEmpty() } ?: return
        // Reached only after local rows changed, so the remote update follows the local one.
        AppHelpers.requestUserRelatedWork(
            UserRelatedWork.failureResult,
            NotificationWork.markRemoteRead,
            ContentLambda(
                true, NetworkType.CONNECTED, "notifications_update_remote_state_",
                ExistingWorkPolicy.REPLACE, 1
            )
        )
    }
}
