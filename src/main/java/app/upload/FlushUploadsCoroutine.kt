package app.upload

import ac.B_2
import app.database.TablesRefresher

/**
 * Only calls refresher.refresh; scope is not read here.
 */
suspend fun FlushUploadsCoroutine(scope: B_2, refresher: TablesRefresher) {
    refresher.refresh()
}
