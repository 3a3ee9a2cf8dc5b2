/*
 * Keeps a set of pending post keys and publishes through loading whether that set holds any key.
 * markPending and unmarkPending do nothing unless the online config's video.secure flag is on and
 * the key is non-empty. Each then launches a coroutine on the given scope that, under one shared
 * mutex, looks up the post by server id and stops if no post is found. Because the set check, the
 * set change and the emission all run inside the same lock, another call cannot change the set
 * partway through.
 */
package app.events2

import concurrency.AppSchedulers
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.data.db.AppDatabase

class ComplaintManager(private val db: AppDatabase, private val scope: CoroutineScope) {


    // true while at least one key is pending
    internal val loadingMutable = MutableStateFlow(false)
    val loading = loadingMutable.asStateFlow()

    private val mutex = Mutex()
    /**
     * Insertion-ordered set; adding a key that is already present changes nothing, so a post
     * marked twice needs only one unmark.
     */
    private val pendingKeys = LinkedHashSet<String>()

    fun markPending(key: String?) {
        if (!AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.video.secure) return
        if (key.isNullOrEmpty()) return

        scope.launch {
            mutex.withLock {
                val item = withContext(AppSchedulers.mainDispatcher) {
                    db.postDao().findByServerId(key)
                } ?: return@launch

                // A post qualifies only if it is a draft with a blog id or at least one media
                // entry.
                val shouldProcess = (item.blogId != null || item.mediaMap.isNotEmpty()) && item.isDraft

                if (shouldProcess) {
                    // True is emitted before the add and only for the first key, so a second or
                    // duplicate key leaves the flow at true.
                    val wasEmpty = pendingKeys.isEmpty()

                    if (wasEmpty) {
                        withContext(AppSchedulers.ioDispatcher) {
                            loadingMutable.emit(true)
                        }
                    }
                    pendingKeys.add(key)
                }
            }
        }
    }

    fun unmarkPending(key: String?) {
        if (!AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.video.secure) return
        if (key.isNullOrEmpty()) return

        scope.launch {
            mutex.withLock {
                val item = withContext(AppSchedulers.mainDispatcher) {
                    db.postDao().findByServerId(key)
                } ?: return@launch

                // The rule is checked again at unmark time, but a key that is already pending is
                // removed even if the item no longer qualifies.
                val shouldProcess = (item.blogId != null || item.mediaMap.isNotEmpty()) && item.isDraft

                if (shouldProcess || pendingKeys.contains(key)) {
                    pendingKeys.remove(key)

                    // False is emitted whenever the set ends up empty, including when a qualifying
                    // key was never marked and the set was already empty.
                    if (pendingKeys.isEmpty()) {
                        withContext(AppSchedulers.ioDispatcher) {
                            loadingMutable.emit(false)
                        }
                    }
                }
            }
        }
    }

}
