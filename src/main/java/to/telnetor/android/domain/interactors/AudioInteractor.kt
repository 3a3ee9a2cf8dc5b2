/*
 * Keeps a filtered list of recently listened queue items and updates the listened marks in the
 * database. A coroutine started in init collects the DAO's recently-listened flow and, under the
 * mutex, drops any item whose server id is in the pending-removal set before publishing the result
 * to recentlyListenedState. removeRecentlyListened adds the id to that set first, then removes the
 * item from the published list and, under the same mutex, clears the row and drops the id from the
 * set. Entities without a server id are skipped, and are logged only when diagnostics are enabled.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.n0_2
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import java.util.HashSet
import ru.pelraro.toolkit.diagnostics.Diagnostics
import queue.QueueItem
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.utils.coroutines.AppCoroutineScope

class AudioInteractor(
    private val database: AppDatabase,
) {

    /**
     * Null until the first database emission has been filtered, so an empty list and a list that
     * has not loaded yet stay distinct.
     */
    private val recentlyListenedState = MutableStateFlow<List<QueueItem>?>(null)
    val recentlyListenedFlow = coil.a_2.k(recentlyListenedState)

    val downloadedItems = database.audioDao().observeByDownloadState(DownloadState.SUCCESS.name)

    // Server ids hidden from the recently listened list until the database has been updated
    private val removedRecentlyListenedServerIds = Collections.synchronizedSet(HashSet<String>())

    /**
     * Held both while an emission is filtered and published, and while a row is cleared and its id
     * is dropped from the removal set, so a filter pass never runs between those two steps.
     */
    private val mutex = Mutex()

    private val scope = AppCoroutineScope(n0_2.b)

    init {
        scope.launch {
            database.audioDao().observeRecentlyListened()
                .collect { items ->
                    mutex.withLock {
                        // Copied so that removeAll edits a new list rather than the one the DAO
                        // emitted.
                        val filteredItems = items.toMutableList()
                        // For example, an emission [a, b, c] with b pending removal is published
                        // as [a, c].
                        filteredItems.removeAll { removedRecentlyListenedServerIds.contains(it.audioFile.serverId) }
                        if (Diagnostics.enabled) {
                            Log.println(
                                Log.DEBUG,
                                "AudioInteractor",
                                "Recently listened (${filteredItems.size}) ${filteredItems.map { it.audioFile.serverId }}"
                            )
                        }
                        recentlyListenedState.value = filteredItems
                    }
                }
        }
    }

    /**
     * The DAO write runs on the interactor's scope, so the caller does not wait for it; a null
     * server id only logs.
     */
    fun onStartPlaying(item: AudioFileEntity) {
        scope.launch {
            item.passServerId { serverId ->
                database.audioDao().markListened(serverId)
            }
        }
    }

    fun removeRecentlyListened(item: QueueItem) {
        // The id enters the set before the coroutine starts, so any emission collected after this
        // point already hides the item.
        item.audioFile.passServerId { audioServerId ->
            removedRecentlyListenedServerIds.add(audioServerId)
            scope.launch {
                // Drop the item from the current list, retrying if the list changed meanwhile
                while (true) {
                    val oldValue = recentlyListenedState.value
                    // compareAndSet fails if the collector published another list after oldValue
                    // was read, and the loop then retries on the fresh value; when nothing has
                    // loaded yet, both values are null and the swap succeeds at once.
                    val newValue = oldValue?.toMutableList()?.apply {
                        removeAll { it.audioFile.serverId == audioServerId }
                    }
                    if(recentlyListenedState.compareAndSet(oldValue, newValue)) {
                        mutex.withLock {
                            // The row is cleared before the id leaves the set, so an emission that
                            // still holds the row is filtered while the lock is held.
                            database.audioDao().clearListened(audioServerId)
                            removedRecentlyListenedServerIds.remove(audioServerId)
                        }
                        break
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Calls cb only with a non-null serverId; otherwise nothing happens beyond the optional
         * diagnostic log.
         */
        private fun AudioFileEntity.passServerId(cb: (String) -> Unit) {
            val serverId = this.serverId
            when (serverId) {
                null -> if (Diagnostics.enabled) {
                    Log.println(Log.DEBUG, "AudioInteractor", "Server id null, url $url, _id $_id")
                }
                else -> cb(serverId)
            }
        }
    }
}
