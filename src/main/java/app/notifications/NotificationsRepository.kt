package app.notifications

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.room.CoroutinesRoom
import androidx.sqlite.db.SimpleSQLiteQuery
import app.blog.model.NotificationAction
import app.dispatch6.DispatchTask
import app.flow.MappingCollector
import app.player4.NotificationTaskFlag
import app.sync.WorkerClassProvider
import app.video.NotificationCompositeEntity
import app.videoview.NotificationsPageQuery
import app.ui.helpers.AppHelpers
import api.ApiService
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.stream.ProfileChannels
import java.util.concurrent.Callable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import textfield.ContentLambda
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.NotificationsResponse
import to.telnetor.android.domain.work.auth.UserRelatedWork

class NotificationsRepository @Inject constructor(
    profileInteractor: ProfileInteractor,
    wsChannels: ProfileChannels,
    val api: ApiService,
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
        // later profile counts, the counts stored with each response (MappingCollector 28) and the
        // user channel's StandaloneNotifyCount messages (MappingCollector's last branch)
        profileInteractor.profileFlow.drop(1).map { it.counts.unreadStandaloneNotify },
        flow<Int> { countChannel.collect(MappingCollector(this as FlowCollector<Any?>, 28)) },
        flow<Int> { wsChannels.inputFlow.collect(MappingCollector(this as FlowCollector<Any?>, 29)) }
    ).merge().shareIn(coroutineScope, SharingStarted.Eagerly, 0)

    /** The notifications page (NotificationsPageLink order, deleted rows left out) with authors and posts. */
    @Suppress("UNCHECKED_CAST")
    fun observeNotifications(): Flow<List<NotificationCompositeEntity>> = CoroutinesRoom.createFlow(
        database, true, arrayOf("NotificationsPageLink", "Notifications", "Users", "Posts"), NotificationsPageQuery(this)
    ) as Flow<List<NotificationCompositeEntity>>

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

    suspend fun refresh() = runSafely { api.getStandaloneNotifications() }

    /** Marks the events with these server ids read on the server. */
    suspend fun storeEvents(items: List<String>) =
        runSafely { api.markNotificationsRead(items) }

    fun enqueueRemoteStateUpdate(rowIds: List<Long>) {
        // The remote update is only scheduled when the transaction returned rows
        database.runInTransaction(
            Callable { markReadLocally(rowIds) }
        ).takeUnless { it.isEmpty() } ?: return
        // Reached only after local rows changed, so the remote update follows the local one.
        AppHelpers.requestUserRelatedWork(
            UserRelatedWork.failureResult,
            WorkerClassProvider.notificationsUpdateSync,
            ContentLambda(
                true, NetworkType.CONNECTED, "notifications_update_remote_state_",
                ExistingWorkPolicy.REPLACE, 1
            )
        )
    }

    /**
     * Marks the unread rows among [rowIds] read and queues SET_READ for their server ids (the
     * remote-state work sends them); returns those server ids, empty when there was nothing to mark.
     */
    private fun markReadLocally(rowIds: List<Long>): List<String> {
        val placeholders = rowIds.joinToString(",") { "?" }
        val args = rowIds.toTypedArray<Any?>()
        val serverIds = ArrayList<String>()
        database.query(
            SimpleSQLiteQuery("SELECT serverId FROM Notifications WHERE isRead = 0 AND serverId IS NOT NULL AND _id IN ($placeholders)", args)
        ).use { cursor ->
            while (cursor.moveToNext()) serverIds.add(cursor.getString(0))
        }
        if (serverIds.isEmpty()) return serverIds
        database.openHelper.writableDatabase.execSQL("UPDATE Notifications SET isRead = 1 WHERE _id IN ($placeholders)", args)
        for (serverId in serverIds) {
            @Suppress("UNCHECKED_CAST")
            countDao.upsertByServerId(serverId, NotificationTaskFlag(NotificationAction.SET_READ) as (app.cache.entities.NotificationsUpdateRemoteStateTaskEntity) -> Unit)
        }
        return serverIds
    }
}
