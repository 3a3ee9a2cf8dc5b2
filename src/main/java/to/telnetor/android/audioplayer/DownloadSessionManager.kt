/*
 * Tracks one download session at a time, driven by a nullable DownloadState. updateState starts a
 * session when the state goes from null to non-null, forwards progress while it stays non-null,
 * and ends the session when it returns to null; cancelDownloadSession tears a session down
 * abruptly. Each session has a conflated channel of notification events read by one consumer
 * coroutine, plus collectors that rebuild the state from the download queue and network
 * availability and feed it into that channel. currentSession, state and sessionCounter are guarded
 * by the single lock, which is also held around every notification manager call.
 */
package to.telnetor.android.audioplayer

import android.os.SystemClock
import android.util.Log

import downloads.DownloadState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.pelraro.toolkit.diagnostics.Diagnostics

import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.utils.diagnostics.DiagnosticsStatistics
import to.telnetor.android.utils.io.network.NetworkState

/**
 * Управляет сессиями загрузки
 *
 * Это классы обеспечивает создание, удаление сессий загрузки и хранение текущего состояния
 *
 * @param downloadQueue `Flow` с актуальной очереди загрузки
 * @param notificationManager Менджер нотификации
 * @property coroutineScope корутин scope для работы сессии загрузки
 */
internal class DownloadSessionManager(
    downloadQueue: StateFlow<Map<String, DownloadFileEntity>>,
    notificationManager: DownloadNotificationManager,
    coroutineScope: CoroutineScope,
    private val statistics: DiagnosticsStatistics,
) {
    private val downloadQueue: StateFlow<Map<String, DownloadFileEntity>> = downloadQueue
    private val coroutineScope: CoroutineScope = coroutineScope
    /**
     * While null, updateState returns without changing state, so no session starts.
     */
    private var notificationManager: DownloadNotificationManager? = notificationManager
    private val state = MutableStateFlow<DownloadState?>(null)
    val readonlyState: StateFlow<DownloadState?> = state.asStateFlow()
    /**
     * Collected eagerly with true as the initial value, so the network counts as available until
     * the first emission.
     */
    private val networkAvailability: StateFlow<Boolean> =
        NetworkState.networkAvailabilityFlow().stateIn(coroutineScope, SharingStarted.Eagerly, true)
    private val lock = Any()
    /**
     * Post-incremented once per started session, so after session N starts it equals N + 1;
     * cancelDownloadSession relies on this.
     */
    private var sessionCounter = 0
    private var currentSession: DownloadSession? = null
    /**
     * Shared by the consumers of all sessions, so a new session's consumer waits until the
     * previous one has released the lock.
     */
    private val sessionMutex = Mutex()

    /**
     * Оповещение об обновлении состояния загрузки для сессии
     *
     * @param state текущее состояние загрузки
     * @param isEnd признак завершения нотификации
     */
    data class NotificationEvent(
        val state: DownloadState,
        val isEnd: Boolean
    )

    /**
     * Активная сессия загрузки
     */
    data class DownloadSession(
        val id: Int,
        val updNotificationChannel: Channel<NotificationEvent>,
        val rootJob: Job,
        val nonUpdNotificationJob: Job
    )

    /**
     * Отменяет активную сессию загрузки
     *
     * Останавливает все задачи сессии загрузки, генерацию нотификации и удаляет нотификацию загрузки если она не
     * актуальна
     */
    suspend fun cancelDownloadSession() {
        // Clears the session and state together under the lock, so a concurrent updateState sees a
        // null previous state and starts a fresh session.
        val (session, sessionState) = takeSessionAndState()
        if (Diagnostics.isDebugEnabled) Log.d("Download", "cancel download session $session, $sessionState")
        if (session == null)
            return

        // Cancelling the channel drops any pending event, so no summary is shown. cancelAndJoin
        // then waits for all session coroutines, so none can redraw the notification after it is
        // removed below.
        session.updNotificationChannel.cancel()
        session.rootJob.cancelAndJoin()
        // Example: cancelling session 3 leaves sessionCounter at 4 only if no session started
        // since; a counter of 5 or a non-null currentSession keeps the newer session's
        // notification.
        synchronized(lock) {
            // нотификация удаляется только если после этой сессии не была запущена новая
            if (currentSession == null && session.id + 1 == sessionCounter) {
                if (Diagnostics.isDebugEnabled) Log.d("Download", "cancel download session - cancel notification")
                notificationManager?.cancelNotification()
            }
        }
        statistics.trackEvent(
            "DownloadSessionCancel",
            SystemClock.elapsedRealtime(),
            details = sessionState?.describeState() ?: ""
        )
    }

    /**
     * Reads the state value and replaces it with null by compare-and-set, retrying if another
     * write slipped in between.
     */
    private fun takeSessionAndState(): Pair<DownloadSession?, DownloadState?> = synchronized(lock) {
        val session = currentSession
        currentSession = null
        var sessionState: DownloadState?
        do {
            sessionState = state.value
        } while (!state.compareAndSet(sessionState, null))
        session to sessionState
    }

    private fun startDownloadSession(state: DownloadState): DownloadSession {
        // Conflated, so only the latest event waits. Together with the one-second delay after each
        // progress update, bursts of updates collapse into at most about one redraw per second
        // showing the newest state.
        val updNotificationChannel = Channel<NotificationEvent>(Channel.CONFLATED)
        updNotificationChannel.trySend(NotificationEvent(state, false))
        // Child of the scope's job, so cancelling the scope cancels the session; when it
        // completes, the channel is cancelled.
        val rootJob = Job(coroutineScope.coroutineContext.job).apply {
            invokeOnCompletion { updNotificationChannel.cancel() }
        }
        // When this consumer finishes, for example after showing the summary, the root job is
        // cancelled, which also stops the collectors.
        coroutineScope.launch(rootJob) {
            sessionMutex.withLock {
                // The loop ends once the channel is closed and drained, or when cancelled. A
                // normal close yields a failed result with no exception, which ends the loop on
                // the next check; a cancellation cause is rethrown.
                while (isActive && !updNotificationChannel.isClosedForReceive) {
                    val result = updNotificationChannel.receiveCatching()
                    if (result.isSuccess) {
                        val event = result.getOrThrow()
                        if (event.isEnd) {
                            synchronized(lock) {
                                notificationManager?.showSummaryNotification(event.state)
                            }
                        }
                        else {
                            synchronized(lock) {
                                notificationManager?.updateProgressNotification(event.state, networkAvailability.value)
                            }
                            delay(1000)
                        }
                    }
                    else {
                        result.exceptionOrNull()?.let { throw it }
                    }
                }
            }
        }.invokeOnCompletion { rootJob.cancel() }

        // The first session gets id 0 and leaves the counter at 1.
        val sessionId = sessionCounter++
        val nonUpdNotificationJob = coroutineScope.launch(rootJob) {
            // A failure in one collector does not cancel the other.
            supervisorScope {
                launch {
                    downloadQueue.collect { map: Map<String, DownloadFileEntity> ->
                        withActiveSession(sessionId) { session, currentState ->
                            var currentItem: DownloadFileEntity? = currentState.currentItem
                            var currentItemBytesSaved = currentState.currentItemBytesSaved
                            // If the current item has left the queue, the first remaining entry in
                            // map order replaces it and its byte count resets to 0. On an empty
                            // queue it becomes null.
                            if (currentItem != null && !map.containsKey(currentItem.serverId)) {
                                currentItem = map.values.firstOrNull()
                                currentItemBytesSaved = 0
                            }
                            // remainingSize is the sum of sizes, e.g. queued sizes 100 and 250
                            // give 350.
                            val state = currentState.copy(
                                remainingSize = map.values.fold(0L) { acc, item -> acc + item.size },
                                currentItem = currentItem,
                                currentItemBytesSaved = currentItemBytesSaved
                            )
                            var prevState: DownloadState?
                            do {
                                prevState = this@DownloadSessionManager.state.value
                            } while (!this@DownloadSessionManager.state.compareAndSet(prevState, state))
                            // Never suspends on a conflated channel. After the session is closed,
                            // the send simply fails.
                            session.updNotificationChannel.trySend(NotificationEvent(state, false))
                            if (Diagnostics.isVerboseEnabled)
                                Log.v(
                                    "Download",
                                    "Update download session $sessionId state $prevState -> $state"
                                )
                        }
                    }
                }
                launch {
                    networkAvailability.collect {
                        // Resends the current state on each availability change; the consumer
                        // reads the availability value when it redraws.
                        withActiveSession(sessionId, SessionStateNotifier)
                    }
                }
            }
        }
        val session = DownloadSession(sessionId, updNotificationChannel, rootJob, nonUpdNotificationJob)
        if (Diagnostics.isDebugEnabled) Log.d("Download", "start download session $session")
        return session
    }

    /**
     * Обновляет состояние загрузки
     *
     * Задаёт новое состояние загрузки. При этом если сессия загрузки не создана, то создаёт её. Если текущее состояние
     * становится null, то старая сессия закрывает.
     *
     * @param stateUpdate колбек с меняющий предыдущее состояние загрузки
     */
    fun updateState(stateUpdate: (DownloadState?) -> DownloadState?) {
        // Captured inside the lock and reported to statistics after it is released.
        var start: DownloadState? = null
        var end: DownloadState? = null
        synchronized(lock) {
            if (notificationManager == null)
                return
            val prevState = state.value
            // Runs while the lock is held.
            val s = stateUpdate(prevState)
            if (s != null) {
                // The transitions are: null to non-null starts a session; non-null to non-null
                // sends progress; non-null to null ends the session; null to null only stores
                // null.
                if (prevState == null) {
                    currentSession = startDownloadSession(s)
                    start = s
                }
                else {
                    currentSession?.updNotificationChannel?.trySend(NotificationEvent(s, false))
                }
            }
            else if (prevState != null) {
                val session = currentSession
                if (session != null) {
                    // The end event carries the last non-null state. Closing after the send still
                    // lets the consumer receive it and show the summary. Only the collectors are
                    // cancelled, so the consumer keeps running until it has done so.
                    session.updNotificationChannel.trySend(NotificationEvent(prevState, true))
                    session.updNotificationChannel.close()
                    session.nonUpdNotificationJob.cancel()
                    currentSession = null
                    end = prevState
                }
            }
            // Written under the same lock as currentSession, so both always change together here.
            this.state.value = s
        }
        start?.let {
            statistics.trackEvent("DownloadSessionStart", SystemClock.elapsedRealtime(), details = it.describeState())
        }
        end?.let {
            statistics.trackEvent("DownloadSessionEnd", SystemClock.elapsedRealtime(), details = it.describeState())
        }
    }

    /**
     * Runs the action under the lock only when id matches the current session, so collectors of a
     * finished session do nothing. A matching session with a null state logs an error instead.
     */
    fun withActiveSession(id: Int, action: (DownloadSession, DownloadState) -> Unit) {
        synchronized(lock) {
            currentSession?.let { session ->
                if (session.id == id) {
                    state.value?.let { state -> action(session, state) }
                        ?: Log.e("Download", "download session state null for $session")
                }
            }
        }
    }

    /**
     * A single stateless object reused as the action for each network change.
     */
    private object SessionStateNotifier : (DownloadSession, DownloadState) -> Unit {
        override fun invoke(session: DownloadSession, currentState: DownloadState) {
            session.updNotificationChannel.trySend(NotificationEvent(currentState, false))
        }
    }

    private companion object {
        /**
         * Formats the counters and current item id for statistics event details.
         */
        fun DownloadState.describeState() =
            "(successCount=$successCount, errorCount=$errorCount, completeCount=$completeCount, " +
                "remainingSize=$remainingSize, currentItem=${currentItem?.serverId}, " +
                "currentItemBytesSaved=$currentItemBytesSaved, totalBytesSaved=$totalBytesSaved)"
    }
}
