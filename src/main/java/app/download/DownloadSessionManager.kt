/*
 * Keeps at most one download session at a time, holds its state in a flow and drives its
 * notification. updateState runs under a lock and acts on how the state changes. Going from null
 * to a state starts a session: a child job with a notifier coroutine and a coroutine that follows
 * the queue. A change between states is sent to the notifier. Going back to null sends a final end
 * event and closes the session. The session's collectors write the state through
 * updateCurrentSession, and cancelSession and release take the session out under the same lock.
 */
package app.download

import android.os.SystemClock
import android.util.Log
import to.telnetor.android.audioplayer.DownloadNotificationManager
import app.blog.model.DownloadSessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter
import to.telnetor.android.utils.io.network.observeNetwork

class DownloadSessionManager(
    private val downloadQueue: StateFlow<List<DownloadFileEntity>>,
    notificationManager: DownloadNotificationManager,
    private val coroutineScope: CoroutineScope,
    private val statistics: DiagnosticsReporter,
) {

    /**
     * Holds the next session id. Ids go 0, 1, 2, so once session n has started this holds n + 1,
     * which is what cancelSession checks.
     */
    private var idCounter = 0
    private var currentSession: DownloadSession? = null
    /**
     * Becomes null in release. After that updateState returns at once and every notification call
     * is skipped.
     */
    private var notificationManager: DownloadNotificationManager? = notificationManager

    private val stateImpl = MutableStateFlow<DownloadSessionState?>(null)
    val state: StateFlow<DownloadSessionState?> = stateImpl.asStateFlow()

    /**
     * Network availability, collected eagerly from construction on and true until the first value
     * arrives. It is read for each progress notification, and runSession watches it.
     */
    val downloadActiveState: StateFlow<Boolean> = observeNetwork()
        .conflate()
        .stateIn(coroutineScope, SharingStarted.Eagerly, true)

    /**
     * Guards currentSession, the state's transitions and notificationManager, and keeps
     * notification calls from running at the same time.
     */
    private val lock = Any()
    private val sessionMutex = Mutex()

    /**
     * Runs the updater on the current state under the lock. Null to a state starts a session with
     * the next id, and state to state forwards the new state to the notifier. State to null sends
     * an end event with the old state, so the summary shows the final counts, and then closes the
     * session. Null to null just stores null.
     */
    fun updateState(updater: (DownloadSessionState?) -> DownloadSessionState?) {
        var initSession: DownloadSessionState? = null
        var endedSession: DownloadSessionState? = null
        synchronized(lock) {
            notificationManager ?: return
            val currentState = stateImpl.value
            val updated = updater(currentState)
            when {
                updated != null -> {
                    if (currentState == null) {
                        currentSession = runAsCurrentSession(updated)
                        initSession = updated
                    } else {
                        // trySend on a conflated channel does not suspend; it replaces any
                        // progress event that has not been read yet.
                        currentSession?.updNotificationChannel?.trySend(NotificationEvent(updated, false))
                    }
                }
                currentState != null -> {
                    val session = currentSession
                    if (session != null) {
                        // The end event goes in before close, because a closed channel still gives
                        // up what was sent before it closed.
                        session.updNotificationChannel.trySend(NotificationEvent(currentState, true))
                        session.updNotificationChannel.close()
                        // rootJob is left running here, so the notifier can drain the channel and
                        // show the summary. Its completion then cancels rootJob.
                        session.nonUpdNotificationJob.cancel()
                        currentSession = null
                        endedSession = currentState
                    }
                }
            }
            // Set while the lock is still held, so a new session's collectors, which also take the
            // lock, see this state and not null.
            stateImpl.value = updated
        }

        initSession?.let {
            statistics.logEvent("DownloadSessionStart", SystemClock.elapsedRealtime(), value = formatSessionState(it))
        }

        endedSession?.let {
            statistics.logEvent("DownloadSessionEnd", SystemClock.elapsedRealtime(), value = formatSessionState(it))
        }
    }

    /**
     * Builds the value logged with session events from the state's counters and the current item's
     * server id.
     */
    private fun formatSessionState(d: DownloadSessionState): String {
        val fileIds = d.successCount
        val errorCounter = d.errorCount
        val remainingCount = d.completeCount
        val totalSize = d.remainingSize
        val currentIds = d.currentItem?.serverId
        val totalFilesSize = d.currentItemBytesSaved
        val bytesSaved = d.totalBytesSaved
        return "(successCount=$fileIds, errorCount=$errorCounter, completeCount=$remainingCount, remainingSize=$totalSize, currentItem=$currentIds, currentItemBytesSaved=$totalFilesSize, totalBytesSaved=$bytesSaved)"
    }

    /**
     * Every coroutine of the session runs under one Job that is a child of coroutineScope's job,
     * so cancelling either the scope or rootJob stops them all.
     */
    private fun runAsCurrentSession(session: DownloadSessionState): DownloadSession {
        // Conflated, so the notifier only sees the latest event. The first event is queued at
        // once, so the first progress notification does not have to wait.
        val updNotificationChannel = Channel<NotificationEvent>(Channel.CONFLATED)
        updNotificationChannel.trySend(NotificationEvent(session, false))
        val rootJob = Job(coroutineScope.coroutineContext.job)
        rootJob.invokeOnCompletion { updNotificationChannel.close() }
        coroutineScope.launch(rootJob) { showSessionNotifications(updNotificationChannel) }
            .invokeOnCompletion { rootJob.cancel() }
        // Post-increment: the first session gets id 0 and leaves idCounter at 1.
        val newId = idCounter++
        val job = coroutineScope.launch(rootJob) {
            coroutineScope { runSession(newId) }
        }
        return DownloadSession(
            newId,
            updNotificationChannel,
            rootJob,
            job,
        )
    }

    /**
     * Runs the updater only while the session with this id is still current, under the lock. Calls
     * from a session that has ended or been replaced are dropped.
     */
    fun updateCurrentSession(index: Int, updater: (DownloadSession, DownloadSessionState) -> Unit) {
        synchronized(lock) {
            val session = currentSession
            if (session != null && session.id == index) {
                val state = stateImpl.value
                if (state != null) {
                    updater(session, state)
                } else {
                    Log.println(Log.ERROR, "Download", "download session state null for $session")
                }
            }
        }
    }

    suspend fun cancelSession() {
        // The session is taken out first, so a later updateState sees no state and starts a fresh
        // session.
        val (session, state) = takeCurrentSession()
        session ?: return
        // cancel also drops any queued event, so a cancelled session shows no summary.
        session.updNotificationChannel.cancel()
        // Waits until the notifier and the collectors have finished before the notification is
        // removed.
        session.rootJob.cancelAndJoin()
        synchronized(lock) {
            if (currentSession == null && session.id + 1 == idCounter) {
                // здесь не проверяем текущую ли сессию отменяем, но это не страшно так как получить ид в нужном диапазоне невозможно
                notificationManager?.notificationManager?.cancel(null, 103)
            }
        }

        statistics.logEvent(
            "DownloadSessionCancel",
            SystemClock.elapsedRealtime(),
            value = state?.let { formatSessionState(it) }.orEmpty()
        )
    }

    /**
     * Shows the session's notification for each update: the summary for the end update, else the
     * progress (with the current network availability), at most one progress update a second.
     * Sessions take turns through sessionMutex, so a new session's notifier waits for the old one
     * to show its summary.
     */
    private suspend fun showSessionNotifications(channel: Channel<NotificationEvent>) {
        sessionMutex.withLock {
            while (coroutineContext.isActive && !channel.isClosedForReceive) {
                val result = channel.receiveCatching()
                if (result.isSuccess) {
                    val event = result.getOrThrow()
                    if (event.isEnd) {
                        synchronized(lock) { notificationManager?.showSummaryNotification(event.state) }
                    } else {
                        synchronized(lock) {
                            notificationManager?.updateProgressNotification(event.state, downloadActiveState.value)
                        }
                        // While this delay runs, the conflated channel folds newer events into
                        // one, so only the latest state gets shown next.
                        delay(1000L)
                    }
                } else {
                    // A plain close ends the loop; a close with a cause rethrows it.
                    result.exceptionOrNull()?.let { throw it }
                }
            }
        }
    }

    /**
     * Keeps the session state in step with the download queue (remaining size; the current item
     * moves to the first queued one when it leaves the queue) and re-sends it when the network
     * availability changes. Either collector failing does not stop the other.
     */
    private suspend fun runSession(id: Int) {
        supervisorScope {
            launch {
                downloadQueue.collect { queue ->
                    updateCurrentSession(id) { session, currentState ->
                        var currentItem = currentState.currentItem
                        var currentItemBytesSaved = currentState.currentItemBytesSaved
                        // For example, with current item A and queue [B, C], A is no longer
                        // queued, so B becomes current with 0 bytes saved. With an empty queue the
                        // current item becomes null.
                        if (currentItem != null && queue.none { it.serverId == currentItem?.serverId }) {
                            currentItem = queue.firstOrNull()
                            currentItemBytesSaved = 0L
                        }
                        val updated = currentState.copy(
                            remainingSize = queue.fold(0L) { acc, item -> acc + item.size },
                            currentItem = currentItem,
                            currentItemBytesSaved = currentItemBytesSaved,
                        )
                        // Written directly, because updateCurrentSession already holds the lock
                        // and has checked that this session is current.
                        stateImpl.value = updated
                        session.updNotificationChannel.trySend(NotificationEvent(updated, false))
                    }
                }
            }
            launch {
                downloadActiveState.collect {
                    // The state is sent again unchanged. The notifier reads the new availability
                    // itself when it shows progress.
                    updateCurrentSession(id) { session, currentState ->
                        session.updNotificationChannel.trySend(NotificationEvent(currentState, false))
                    }
                }
            }
        }
    }

    /**
     * The owner is gone: the notifier is dropped (updateState does nothing from now on) and the
     * current session, if any, is ended without a summary.
     */
    fun release() {
        val (session, _) = takeCurrentSession()
        synchronized(lock) { notificationManager = null }
        session?.updNotificationChannel?.close()
        session?.rootJob?.cancel()
    }

    /**
     * Clears both the session and the state in one locked step and hands them to the caller, who
     * then shuts the session down.
     */
    private fun takeCurrentSession(): Pair<DownloadSession?, DownloadSessionState?> {
        synchronized(lock) {
            val session = currentSession
            currentSession = null
            val state = stateImpl.getAndUpdate { null }

            return session to state
        }
    }
}
