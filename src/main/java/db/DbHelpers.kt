package db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import to.telnetor.android.App
import to.telnetor.android.domain.services.DbGCService

/**
 * Database upkeep for the per-user Room files ("<userId>.sqlite"): compaction run by DbGCService
 * and the wipe App runs after a repeated fatal start.
 */
object DbHelpers {

    /** Compacts every user database file; gcInProgress is set while it runs. */
    @JvmStatic
    fun runDbGarbageCollection() {
        val context: Context = App.instance
        DbGCService.gcInProgress = true
        try {
            for (name in context.databaseList()) {
                if (!name.endsWith(".sqlite")) continue
                val db = SQLiteDatabase.openDatabase(
                    context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE
                )
                try {
                    db.execSQL("VACUUM")
                } finally {
                    db.close()
                }
            }
        } finally {
            DbGCService.gcInProgress = false
        }
    }

    /** Deletes every database file of the app. */
    @JvmStatic
    fun deleteAllDatabases(context: Context) {
        for (name in context.databaseList()) {
            context.deleteDatabase(name)
        }
    }
}
