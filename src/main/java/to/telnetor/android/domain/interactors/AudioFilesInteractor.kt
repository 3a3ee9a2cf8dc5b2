package to.telnetor.android.domain.interactors

import androidx.room.CoroutinesRoom
import java.util.concurrent.Callable
import api.ApiService
import concurrency.AppSchedulers
import holders.PersistentMapHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.DownloadState
import model.LocalPositionAction
import app.media2.PostUnitType
import app.video.QueueItem
import app.common.state.CommonObjectWithIdTask
import app.common.state.LaunchHandle
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.AudioFileEntity
import app.db.dao.AudioFileDaoImpl
import android.os.SystemClock
import awaiting.AwaitCompleted
import awaiting.AwaitInfo
import awaiting.AwaitResult
import awaiting.AwaitTimeout
import awaiting.NoWaitMode
import awaiting.WaitMode
import awaiting.WaitingMode
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withTimeoutOrNull

class AudioFilesInteractor(
    private val postUnitPositionInteractor: PostUnitPositionInteractor,
    private val telnetorApi: ApiService,
    val db: AppDatabase,
    private val parentCoroutineScope: CoroutineScope,
) {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    val scope: CoroutineScope by lazy { CoroutineScope(parentCoroutineScope.coroutineContext + SupervisorJob()) }
    val backgroundScope: CoroutineScope by lazy {
        CoroutineScope(parentCoroutineScope.coroutineContext + SupervisorJob() + AppSchedulers.mainDispatcher)
    }

    // Audio files whose download has finished
    val audioFilesFlow = CoroutinesRoom.createFlow(db, false, arrayOf("AudioFiles", "DownloadFiles"), Callable {
        db.audioFileDao().getByDownloadState(DownloadState.SUCCESS)
    })
    /**
     * Parallelism of one means no two local position updates run at once.
     */
    private val dispatcher = AppSchedulers.mainDispatcher.limitedParallelism(1)
    private val limitedDispatcher = AppSchedulers.mainDispatcher.limitedParallelism(1)

    // jobs
    private val timePosJobs = PersistentMapHolder<String, LaunchHandle>(11)
    private val accessJobs = PersistentMapHolder<String, LaunchHandle>(11)

    fun updateLocalPosition(
        postUnitId: String,
        positions: List<*>,
        localPosAction: LocalPositionAction,
    ) {
        scope.launch(dispatcher) {
            postUnitPositionInteractor.updateLocalPositions(postUnitId, positions, localPosAction)
        }
    }

    /**
     * Starts [requestBody] under [key] unless a task with that key is still active
     * or the scope is no longer active; returns null when nothing was started.
     */
    fun enqueueAccessUpdate(
        key: String,
        requestBody: () -> Any?,
        onException: (Throwable) -> Unit,
    ): CommonObjectWithIdTask? {
        // The check and the map update share one lock, so two callers with the same key cannot
        // both start a task.
        synchronized(accessJobs) {
            // A missing entry counts as inactive. A cancelled scope yields null instead of
            // launching a child that would never run.
            if (accessJobs.map[key]?.job?.isActive != true && scope.isActive) {
                val completion = CompletableDeferred<Any?>()
                val launchHandle = scope.launch(AppSchedulers.mainDispatcher) {
                    try {
                        completion.complete(requestBody())
                    } catch (e: Exception) {
                        // Only Exception is caught. onException runs before the deferred fails, so
                        // the callback has run by the time awaiters see the error.
                        onException(e)
                        completion.completeExceptionally(e)
                    }
                }

                val task = CommonObjectWithIdTask(completion, launchHandle)
                // put returns a new map, so map and values are republished together under the
                // lock.
                val map = accessJobs.map.put(key, task)
                accessJobs.map = map
                accessJobs.values = map.values
                launchHandle.invokeOnCompletion {
                    // Completes the deferred by cancelling it if the job ended before requestBody
                    // finished, so awaiters do not wait forever. This does nothing if it already
                    // completed.
                    completion.cancel()
                    synchronized(accessJobs) {
                        // Removes the entry only if it is still this task. A newer task may be
                        // registered under the same key once this job stops being active.
                        if (accessJobs.map[key] === task) {
                            val rest = accessJobs.map.remove(key)
                            accessJobs.map = rest
                            accessJobs.values = rest.values
                        }
                    }
                }

                return task
            }
        }
        return null
    }

    /**
     * Starts [requestBody] under [key] unless a task with that key is still active
     * or the scope is no longer active; returns null when nothing was started.
     */
    fun enqueueTimePositionUpdate(
        key: String,
        requestBody: () -> Any?,
        onException: (Throwable) -> Unit,
    ): CommonObjectWithIdTask? {
        synchronized(timePosJobs) {
            if (timePosJobs.map[key]?.job?.isActive != true && scope.isActive) {
                val completion = CompletableDeferred<Any?>()
                val launchHandle = scope.launch(AppSchedulers.mainDispatcher) {
                    try {
                        completion.complete(requestBody())
                    } catch (e: Exception) {
                        onException(e)
                        completion.completeExceptionally(e)
                    }
                }

                val task = CommonObjectWithIdTask(completion, launchHandle)
                val map = timePosJobs.map.put(key, task)
                timePosJobs.map = map
                timePosJobs.values = map.values
                launchHandle.invokeOnCompletion {
                    completion.cancel()
                    synchronized(timePosJobs) {
                        if (timePosJobs.map[key] === task) {
                            val rest = timePosJobs.map.remove(key)
                            timePosJobs.map = rest
                            timePosJobs.values = rest.values
                        }
                    }
                }
                return task
            }
        }
        return null
    }

    fun updateOutdatedAccess(audioServerId: String): CommonObjectWithIdTask? {
        return enqueueAccessUpdate(
            key = "update_outdated_access_audio_$audioServerId",
            requestBody = { updateOutdatedAccessBody(audioServerId) },
            onException = { },
        )
    }

    private fun updateOutdatedAccessBody(audioServerId: String) {

    }

    fun updateOutdatedTimePosition(audioServerId: String): CommonObjectWithIdTask? {
        return enqueueTimePositionUpdate(
            key = "update_outdated_time_pos_audio_$audioServerId",
            requestBody = { updateOutdatedTimePositionBody(audioServerId) },
            onException = { },
        )
    }

    private fun updateOutdatedTimePositionBody(audioServerId: String) {

    }

    /**
     * A track started playing: it becomes the most recently listened one (first in the recently
     * listened list). A track without a server id has no row to mark.
     */
    fun onAudioStarted(audio: AudioFileEntity) {
        val serverId = audio.serverId ?: return
        scope.launch(AppSchedulers.ioDispatcher) {
            AudioFileDaoImpl.setRecentlyListened(db.audioFileDao(), serverId)
        }
    }

    fun runInTransaction(list: List<*>) {
        // An empty list opens no transaction.
        if (list.isNotEmpty()) {
            db.runInTransaction {
                db.audioFileDao().updateRows(list.filterIsInstance<AudioFileEntity>())
            }
        }
    }

    /**
     * Searches title and subtitle; LIKE wildcards in the query are escaped so they match literally.
     */
    fun searchAudioFiles(query: String): List<QueueItem> {
        // Example: " 50%_off " becomes "%50\%\_off%". Backslash is escaped first so the escapes
        // added for % and _ are not doubled. An empty query matches everything, capped at 50
        // results.
        val safeQuery = query.trim().take(100)
        return db.audioFileDao().search(
            if (safeQuery.isEmpty())
                "%"
            else
                "%" + safeQuery
                    .replace("\\", "\\\\")
                    .replace("%", "\\%")
                    .replace("_", "\\_") +
                    "%",
            50
        )
    }

    /**
     * How each running access / time-position update was started: by a caller that waits for it
     * (WaitingMode) or in the background (NoWaitMode). An entry lives as long as its task.
     */
    private val updateModes = ConcurrentHashMap<String, WaitMode>()

    /**
     * Starts the access updates of the queue's tracks in the background, the track [serverId]
     * first; tracks that already have an update running are left to it.
     */
    fun refreshAccess(items: List<QueueItem>, serverId: String?) {
        val ids = items.mapNotNull { it.audioFile.serverId }
        val ordered = if (serverId != null && serverId in ids) listOf(serverId) + (ids - serverId) else ids
        for (id in ordered.distinct()) {
            updateOutdatedAccess(id)?.let { task -> trackMode("update_outdated_access_audio_$id", task, NoWaitMode) }
        }
    }

    /**
     * Waits up to [timeout] ms for the access update of [serverId]: the running one, or one started
     * now. AwaitTimeout when it has not finished by then.
     */
    suspend fun awaitAccessUpdate(serverId: String, timeout: Long): AwaitResult =
        awaitUpdate(accessJobs, "update_outdated_access_audio_$serverId", timeout) { updateOutdatedAccess(serverId) }

    /** As awaitAccessUpdate, for the listening-position update of [serverId]. */
    suspend fun awaitTimePositionUpdate(serverId: String, timeout: Long): AwaitResult =
        awaitUpdate(timePosJobs, "update_outdated_time_pos_audio_$serverId", timeout) { updateOutdatedTimePosition(serverId) }

    private suspend fun awaitUpdate(
        jobs: PersistentMapHolder<String, LaunchHandle>,
        key: String,
        timeout: Long,
        start: () -> CommonObjectWithIdTask?,
    ): AwaitResult {
        val running = jobs.map[key]?.takeIf { it.job?.isActive == true }
        val current = running?.let { updateModes[key] ?: NoWaitMode }
        var started: Pair<Long, WaitMode>? = null
        val task: LaunchHandle = running ?: start()?.also {
            started = SystemClock.elapsedRealtime() to WaitingMode
            trackMode(key, it, WaitingMode)
        } ?: return AwaitCompleted(AwaitInfo(null, null))
        val finished = withTimeoutOrNull(timeout) { task.job?.join() } != null
        return if (finished) AwaitCompleted(AwaitInfo(current, started)) else AwaitTimeout
    }

    private fun trackMode(key: String, task: LaunchHandle, mode: WaitMode) {
        updateModes[key] = mode
        task.job?.invokeOnCompletion { updateModes.remove(key, mode) }
    }

    companion object {
        /**
         * Exposed to Java as a static field.
         */
        @JvmField
        val DEFAULT_MEDIA_TYPE = PostUnitType.AUDIO
    }
}
