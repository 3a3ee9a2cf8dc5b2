/*
 * Looks up the serverId of one local notification row. If one is found, it runs a DispatchTask
 * with those ids inside a database transaction and requests user-related WorkManager work to push
 * the state remotely.
 */
package notifications2

import app.core.StringUtils
import androidx.room.RoomSQLiteQuery
import app.dispatch6.DispatchTask
import app.sync.WorkerClassProvider
import app.ui.helpers.AppHelpers
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import textfield.ContentLambda
import to.telnetor.android.domain.work.auth.UserRelatedWork
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

internal suspend fun SyncRemoteNotificationStateContinuation(viewModel: NotificationsScreenViewModel, rowId: Long) {
    val repository = viewModel.appServices
    val rowIds = listOf(rowId)
    val roomDatabase = repository.eventDao.database
    val builder = StringBuilder("SELECT n.serverId FROM Notifications n WHERE _id IN (")
    val size = rowIds.size
    StringUtils.appendPlaceholders(size, builder)
    val sql = builder.append(")").toString()
    // The bind count passed to acquire equals the placeholder count, and the loop binds ids
    // starting at index 1.
    val acquire = RoomSQLiteQuery.acquire(sql, size)
    var i = 1
    for (id in rowIds) {
        acquire.bindLong(i, id)
        i++
    }
    roomDatabase.assertNotSuspendingTransaction()
    val query = androidx.room.util.query(roomDatabase, acquire, false)
    val serverIds = try {
        val list = ArrayList<String>(query.count)
        while (query.moveToNext()) {
            // Column 0 is the only selected column, n.serverId.
            list.add(query.getString(0))
        }
        list
    } finally {
        // The cursor and statement are released even if reading fails, and the pooled statement is
        // not reused after this.
        query.close()
        acquire.release()
    }
    // A missing row yields an empty list, so nothing is written or scheduled.
    if (serverIds.isNotEmpty()) {
        repository.database.runInTransaction(DispatchTask(repository, 27, serverIds))
        // REPLACE and CONNECTED are WorkManager settings carried in the config: a same-named
        // pending job is replaced, and the work runs only with a network connection.
        val policy = ExistingWorkPolicy.REPLACE
        val networkType = NetworkType.CONNECTED
        val workConfig = ContentLambda(true, networkType, "notifications_update_remote_state_", policy, 1)
        val provider = WorkerClassProvider.notificationsUpdateSync
        AppHelpers.requestUserRelatedWork(UserRelatedWork.failureResult, provider, workConfig)
    }
}
