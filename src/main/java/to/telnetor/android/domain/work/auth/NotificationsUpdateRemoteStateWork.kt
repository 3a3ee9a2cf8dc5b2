/*
 * Sends queued notification actions to the server and then updates or removes the matching local
 * task rows. performWork loads every task row that has a server id and calls execDelete for each
 * one flagged DELETE. Rows whose delete succeeded are dropped, and the rest flagged SET_READ go to
 * setTasksRead as a single batch. interactor is assigned in onUserValidated and must be set before
 * performWork runs. The work is retried when the set-read call or any delete fails.
 */
package to.telnetor.android.domain.work.auth

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.ui.helpers.AppHelpers
import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity
import app.blog.model.NotificationAction
import app.notifications.NotificationsRepository
import util.mapConcurrently

class NotificationsUpdateRemoteStateWork(
    appContext: Context,
    params: WorkerParameters
) : UserRelatedWork(appContext, params) {

    /**
     * Volatile so that the repository assigned in onUserValidated is visible to the thread that
     * later runs performWork.
     */
    @Volatile
    lateinit var interactor: NotificationsRepository


    override fun onUserValidated() {
        interactor = AppHelpers.getQueueState()
    }

    override fun createForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        val notificationManager = NotificationManagerCompat.from(context)
        val channel = NotificationChannel(
            "user_related_work_send_user_data",
            context.getString(2131952423),
            NotificationManager.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(channel)
        val notification = NotificationCompat.Builder(context, "user_related_work_send_user_data")
            .setSmallIcon(2131233337)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentTitle(context.getString(2131952807))
            .build()
        return ForegroundInfo(11137, notification, 0)
    }


    override suspend fun performWork(): Result {
        val dao = interactor.countDao
        // Rows without a serverId are skipped. If two rows share a serverId, the later one
        // replaces the earlier in the map, and the LinkedHashMap keeps query order.
        val tasks = dao.queryRows(dao.selectAllQuery).filter {
            it.serverId != null
        }.associateByTo(LinkedHashMap<String, NotificationsUpdateRemoteStateTaskEntity>()) {
            it.serverId!!
        }
        logDebug("tasks $tasks")
        if (tasks.isEmpty()) {
            return Result.success()
        }

        // Map.filter returns a separate map, so later removals from tasks leave delete and its
        // size in the success message unchanged.
        val delete = tasks.filter {
            it.value.tasks.contains(NotificationAction.DELETE)
        }

        val deleteResult = if (delete.isNotEmpty()) {
            delete.mapConcurrently(5, ::execDelete).also { results ->
                // Tasks deleted remotely are not processed further
                tasks.keys -= results.filterValues {
                    it.isSuccess
                }.keys
                logDebug("delete result $results")
            }
        } else {
            emptyMap()
        }

        // tasks.keys is a live view, so ids whose delete succeeded are already gone here. A failed
        // delete that also carries SET_READ is still marked read.
        val setRead = tasks.filterTo(LinkedHashMap<String, NotificationsUpdateRemoteStateTaskEntity>()) {
            it.value.tasks.contains(NotificationAction.SET_READ)
        }

        val setReadResult = setRead.takeIf {
            it.isNotEmpty()
        }?.let {
            setTasksRead(it)
        }

        // A null setReadResult means nothing needed marking and counts as success. For example,
        // with three deletes where one fails, the work retries even if set-read succeeded.
        val allAreSuccess = setReadResult?.isFailure != true && deleteResult.all { it.value.isSuccess }

        return if (allAreSuccess) {
            createSuccess("deleted ${delete.size}, set read ${setRead.size}")
        } else {
            Result.retry()
        }
    }


    private suspend fun execDelete(
        serverId: String,
        taskEntity: NotificationsUpdateRemoteStateTaskEntity
    ): kotlin.Result<Unit> {
        // On a remote failure the local row is kept and the failure is returned, so the id is
        // tried again on retry.
        val result = interactor.fetchStandalone(serverId)
        if (result.isFailure) {
            return result
        }
        // If deleting the local row fails, the error is only logged and the call still counts as
        // success.
        return runCatching<Unit> {
            interactor.countDao.deleteRow(taskEntity)
        }.recover { e ->
            logDebug("Failed to delete task for notification \"$serverId\": $e")
        }
    }


    private suspend fun setTasksRead(
        tasks: LinkedHashMap<String, NotificationsUpdateRemoteStateTaskEntity>
    ): kotlin.Result<Unit> {
        val keys = tasks.keys.toList()
        // All ids are sent in one call. On failure the rows stay untouched and are picked up again
        // on the next run.
        val result = interactor.storeEvents(keys)
        if (result.isSuccess) {
            val all = tasks.values.toList()
            all.forEach {
                // Clears only the SET_READ flag in memory. Rows that still carry another action
                // are written back with the rest of their flags intact.
                it.tasks[NotificationAction.SET_READ] = false
            }
            val repository = interactor
            if (all.isNotEmpty()) {
                val toDelete = all.filter {
                    it.tasks.bits == 0
                }
                // Rows with no flags left (bits == 0) are deleted and the others are updated, both
                // inside one transaction.
                repository.database.runInTransaction {
                    repository.countDao.deleteRows(toDelete)
                    repository.countDao.updateRows(all)
                }
            }
        }
        logDebug("set read result $result")
        return result
    }
}
