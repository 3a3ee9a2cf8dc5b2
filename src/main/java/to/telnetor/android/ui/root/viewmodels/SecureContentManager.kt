/*
 * Tracks which server ids currently show protected posts and drives a shared lock flag from that
 * set. Both methods take the shared mutex, load the post on the IO dispatcher, and emit on the
 * main dispatcher only when lockedServerIds crosses between empty and non-empty. The mutex, flag
 * and set are passed in, so they are shared with whoever built this manager.
 */
package to.telnetor.android.ui.root.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostEntity

class SecureContentManager(
    private val database: AppDatabase,
    private val isLocked: MutableStateFlow<Boolean>,
    private val mutex: Mutex,
    private val lockedServerIds: MutableSet<String>,
) {

    // A post needs protection when it has content or attachments and the user can access it.
    private val PostEntity.isSecureContent: Boolean
        get() = (content != null || attachments.isNotEmpty()) && hasAccess

    suspend fun checkAndLock(serverId: String) {
        mutex.withLock {
            val post = withContext(Dispatchers.IO) {
                database.postDao().findPost(serverId)?.entity
            }
            if (post?.isSecureContent == true) {
                // Only the first protected id emits true; later ids just join the set, so the flag
                // stays true while any remain.
                if (lockedServerIds.isEmpty()) {
                    withContext(Dispatchers.Main.immediate) {
                        isLocked.emit(true)
                    }
                }
                lockedServerIds.add(serverId)
            }
        }
    }

    suspend fun releaseLock(serverId: String) {
        mutex.withLock {
            val post = withContext(Dispatchers.IO) {
                database.postDao().findPost(serverId)?.entity
            }
            if (post?.isSecureContent == true) {
                lockedServerIds.remove(serverId)
                // Emits false only after the last id leaves: with {a, b}, releasing a keeps the
                // lock and releasing b clears it.
                if (lockedServerIds.isEmpty()) {
                    withContext(Dispatchers.Main.immediate) {
                        isLocked.emit(false)
                    }
                }
            }
        }
    }

}
