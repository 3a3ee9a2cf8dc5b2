/*
 * Reacts to each emitted Boolean according to its flag. It either logs download service activity
 * with the inverted value and the elapsed realtime, or refreshes the access token once the stored
 * last update is at least the cache TTL old.
 */
package app.startup

import android.os.SystemClock
import app.lifecycle.HolderReference
import app.secure.SecurePrefs
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.FlowCollector

class TokenRefreshCollector(
    private val holder: HolderReference,
    private val flag: Int,
) : FlowCollector<Boolean> {

    // Flag 0 logs the download service state; any other flag refreshes a stale token.
    override suspend fun emit(value: Boolean) {
        when (flag) {
            0 -> {
                (holder.target as AppContainer).statistics.logEvent(
                    "DownloadServiceActivity",
                    SystemClock.elapsedRealtime(),
                    value = (!value).toString(),
                )
            }

            else -> refresh()
        }
    }

    suspend fun refresh() {
        // When the key is missing, the default of 0 makes the age equal to the current time, so a
        // refresh follows unless the TTL is larger than that.
        val stored = (holder.target as AppContainer).authPreferences.prefs.getLong("token_last_update", 0L)
        if (System.currentTimeMillis() - stored < SecurePrefs.cacheTtl) {
            return
        }
        val repository = AppHelpers.getAuthRepository()
        // A token that is still fresh returns above, so this call only runs for a stale one.
        repository.refreshAccessToken()
    }
}
