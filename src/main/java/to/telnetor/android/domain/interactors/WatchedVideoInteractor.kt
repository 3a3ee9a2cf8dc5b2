/*
 * Keeps saved playback positions for videos, keyed by a server id string, in the app database's
 * watched-video table. Reads run synchronously on the caller's thread, while deletes and saves are
 * launched in the background. Because of that, a caller returns before its write lands, and
 * concurrent saves and deletes for one id have no guaranteed order.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.WatchedVideoEntity

class WatchedVideoInteractor(
    private val database: AppDatabase
) {
    /**
     * Background writes run here on the Default dispatcher and are never awaited by callers.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    fun getVideoWatched(serverID: String): WatchedVideoEntity? {
        Diagnostics.verbose("[WatchedVideo]") {
            "start getVideoWatched $serverID"
        }
        return database.watchedVideoDao().getByServerId(serverID).also {
            Diagnostics.verbose("[WatchedVideo]") {
                "end getVideoWatched ${it?.serverId} ${it?.position}"
            }
        }
    }

    fun deletePosition(postUnitId: String) {
        scope.launch {
            // Failures are only printed, so the caller never learns a delete failed.
            try {
                database.watchedVideoDao().deleteByServerId(postUnitId)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    fun savePosition(position: Long, postUnitId: String) {
        Diagnostics.verbose("[WatchedVideo]") {
            "savePosition $postUnitId $position"
        }
        scope.launch {
            try {
                // A found row is reused and a fresh entity is used otherwise; both get the id and
                // position overwritten before insert.
                val entity = getVideoWatched(postUnitId) ?: WatchedVideoEntity()
                entity.serverId = postUnitId
                entity.position = position
                database.watchedVideoDao().insert(entity)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
