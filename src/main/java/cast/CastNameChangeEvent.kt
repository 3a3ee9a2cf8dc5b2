package cast

import androidx.room.RoomDatabase
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Data access for raw queries that belong to no table (AppDatabase.rawQueryDao()). The leading
 * argument is the kind the database passes when it builds the instance; only kind 0 exists.
 */
class CastNameChangeEvent(private val kind: Int, private val database: RoomDatabase) {

    /** Runs a "select count(*) ..." query and returns the first column of its first row. */
    fun count(query: SupportSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }
}
