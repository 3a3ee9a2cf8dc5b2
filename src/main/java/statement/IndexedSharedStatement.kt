package statement

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The AudioFiles shared statements AudioFileDaoImpl builds by number (20 to 24). Only 20 is ever
 * acquired: it sets recentlyListenedNum (bound first) for the row with the given serverId (bound
 * second), like UpdateStatements 9 does for VideoFiles. The tree holds no SQL for 21 to 24, which
 * are built but never acquired.
 */
class IndexedSharedStatement(database: RoomDatabase, @JvmField val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        20 -> "UPDATE AudioFiles SET recentlyListenedNum = ? WHERE serverId = ?"
        else -> throw IllegalStateException("No AudioFiles statement for kind $kind")
    }
}
