/*
 * Hooks into Room's database lifecycle. A destructive migration is logged at error level and sent
 * as a diagnostics event. On open, pending orphan-row maintenance runs once whenever the
 * PostEditorComposables.isPreviewMode flag is set.
 */
package app.database

import android.util.Log
import app.pririnex.log.CrashReporter
import app.executor2.DbMaintenance
import app.ui.helpers.AppHelpers
import app.ui.post_editor.PostEditorComposables
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class DatabaseCallback : RoomDatabase.Callback() {

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
        Log.println(6, "Db", "onDestructiveMigration")
        AppHelpers.diagnosticsLogger.logEvent("DbDestructiveMigration")
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        if (PostEditorComposables.isPreviewMode) {
            // The flag is cleared before the cleanup, so a failing cleanup is not retried on the
            // next open.
            PostEditorComposables.isPreviewMode = false

            try {
                DbMaintenance.deleteOrphanRows(db)
            } catch (e: Exception) {
                val exception = e
                CrashReporter.reportWithFilter(exception, CrashReporter.defaultFilter);
            }
        }
        super.onOpen(db)
    }
}
