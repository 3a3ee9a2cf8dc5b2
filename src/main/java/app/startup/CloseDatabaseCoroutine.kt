/*
 * Waits five seconds and then closes the database; any throwable from the wait or the close,
 * cancellation included, is only printed.
 */
package app.startup

import kotlinx.coroutines.delay
import to.telnetor.android.data.db.AppDatabase

class CloseDatabaseCoroutine(
    private val database: AppDatabase,
) {

    suspend fun run() {
        try {
            delay(5000L)
            database.close()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
