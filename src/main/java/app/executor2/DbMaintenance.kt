package app.executor2

import androidx.sqlite.db.SupportSQLiteDatabase

/** Clean-up run on the database when it opens after a migration asked for it. */
object DbMaintenance {

    /**
     * Deletes the rows whose foreign keys point at rows that no longer exist (those reported by
     * PRAGMA foreign_key_check). A deletion can orphan further rows (children of the deleted
     * ones), so the check repeats until it reports none.
     */
    @JvmStatic
    fun deleteOrphanRows(db: SupportSQLiteDatabase) {
        while (true) {
            val orphans = ArrayList<Pair<String, Long>>()
            db.query("PRAGMA foreign_key_check").use { c ->
                while (c.moveToNext()) {
                    // Columns: table, rowid, parent, fkid; rowid is null for WITHOUT ROWID tables.
                    if (!c.isNull(1)) {
                        orphans.add(c.getString(0) to c.getLong(1))
                    }
                }
            }
            if (orphans.isEmpty()) {
                return
            }
            for ((table, rowId) in orphans) {
                db.execSQL("DELETE FROM `$table` WHERE rowid = ?", arrayOf<Any>(rowId))
            }
        }
    }
}
