/*
 * Re-syncs the player from each MappedFlow value of settingsFlow, cancelling any previous sync
 * that has not finished.
 */
package app.download

import app.flow.MappedFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun DownloadController.playerSyncCoroutine() {
    val source = appPrefs.settingsFlow
    val flow = MappedFlow(source, 8)
    flow.collectLatest { value ->
        syncPlayer(value)
    }
}
