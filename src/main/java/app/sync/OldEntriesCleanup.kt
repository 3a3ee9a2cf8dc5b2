/*
 * A suspending job that builds a CleanupBlock from a past cutoff timestamp, passes it with the app
 * database to A0, then returns w_2.a(). Any Exception on that path returns t_2() instead.
 */
package app.sync

import G4.A0
import G4.t_2
import G4.w_2
import app.ui.helpers.AppHelpers
import java.util.concurrent.TimeUnit
import to.telnetor.android.data.db.AppDatabase

object OldEntriesCleanup {

    suspend fun execute(): Any {
        return try {
            // cutoff: seven days before now
            val timestamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7L)
            val db: AppDatabase = AppHelpers.getAppDatabase()
            A0(db, CleanupBlock(timestamp, null))
            w_2.a()
        } catch (e: Exception) {
            t_2()
        }
    }
}
