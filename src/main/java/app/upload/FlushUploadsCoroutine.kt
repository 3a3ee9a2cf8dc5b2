/*
 * Calls refresh once on the given refresher and returns after it does.
 */
package app.upload

import kotlinx.coroutines.CoroutineScope
import app.database.TablesRefresher

suspend fun FlushUploadsCoroutine(scope: CoroutineScope, refresher: TablesRefresher) {
    refresher.refresh()
}
