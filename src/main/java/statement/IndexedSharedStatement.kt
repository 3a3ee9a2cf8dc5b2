package statement

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The AudioFiles shared statements AudioFileDaoImpl builds by number (20 to 24). 20 sets
 * recentlyListenedNum (bound first) for the row with the given serverId (bound second), like
 * UpdateStatements 9 does for VideoFiles; 24 (AudioFileDaoImpl.updateSentStatus) sets
 * timePositionLastUpdateTime the same way. The tree holds no SQL for 21 to 23, which are built but
 * never acquired. 28 and 29 are the BlogsSearchHistory statements of
 * BlogSearchHistoryDao: 28 empties the history (ClearHistoryWorker), 29 keeps only the bound number
 * of entries with the highest rank (the newest ones) after an entry is written. 25 is AuthorDao's
 * authorRowAdapter: it empties Authors before the popular authors are stored again. 26 is
 * BlogDonatesDao's deleteAllStatement, which drops the rows from the bound position on, like the
 * statements of the other paged tables (Subscribers, PostsSales).
 */
class IndexedSharedStatement(database: RoomDatabase, @JvmField val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        20 -> "UPDATE AudioFiles SET recentlyListenedNum = ? WHERE serverId = ?"
        24 -> "UPDATE AudioFiles SET timePositionLastUpdateTime = ? WHERE serverId = ?"
        25 -> "DELETE FROM Authors"
        26 -> "DELETE FROM BlogDonates WHERE position >= ?"
        28 -> "DELETE FROM BlogsSearchHistory"
        29 -> "DELETE FROM BlogsSearchHistory WHERE _id NOT IN (SELECT _id FROM BlogsSearchHistory ORDER BY rank DESC LIMIT ?)"
        else -> throw IllegalStateException("No AudioFiles statement for kind $kind")
    }
}
