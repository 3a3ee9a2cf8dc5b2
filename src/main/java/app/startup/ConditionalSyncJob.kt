/*
 * Only on web builds, runs CombinedConfigCollector for the gate on the default dispatcher and
 * suspends until it finishes; otherwise it returns at once.
 */
package app.startup

import app.update.CombinedConfigCollector
import app.chat.actions.AppUpdateManager
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext

class ConditionalSyncJob(val gate: AppUpdateManager) {
    suspend fun run() {
        if (AppUpdateManager.isWebBuild) {
            withContext(AppSchedulers.defaultDispatcher, CombinedConfigCollector(gate))
        }
    }
}
