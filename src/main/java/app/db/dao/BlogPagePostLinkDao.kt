/*
 * Reads and writes BlogPagePostLink rows on the shared Room database. queryRows and queryRow run a
 * query built by the caller and map rows through the companion readEntity, closing the cursor on
 * every path. insertRow, updateRow and deleteRow each make one adapter call inside their own
 * transaction, which commits only if that call returns normally. Every method first asserts that
 * it is not inside a suspending transaction.
 */
package app.db.dao

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.query.DatabaseConfig
import app.db.query.TableInsertAdapter
import app.entity.links.BlogPagePostLink
import entity.Entity
import to.telnetor.android.data.db.AppDatabase

// BlogPagePostLink: the posts of a blog page, in order (same shape as the other page link tables)
class BlogPagePostLinkDao(databaseImpl: AppDatabase) : BaseEntityDao<BlogPagePostLink>("BlogPagePostLink") {
    val database: androidx.room.RoomDatabase = databaseImpl
    val insertAdapter = TableInsertAdapter(databaseImpl, 8)
    val deleteAdapter = DatabaseConfig(databaseImpl, false, 6)
    val updateAdapter = DatabaseConfig(databaseImpl, false, 7)

    override fun createEntity(): BlogPagePostLink = BlogPagePostLink()

    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<BlogPagePostLink> {
        // Throws if called from within a suspending Room transaction, before any cursor is opened.
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // The list is presized to the row count, and a query with no rows returns it empty.
            val list = ArrayList<BlogPagePostLink>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor))
            }
            return list
        } finally {
            cursor.close()
        }
    }

    override fun queryRow(query: SimpleSQLiteQuery): BlogPagePostLink? {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // Only the first row is mapped: extra rows are ignored, and no row gives null.
            return if (cursor.moveToFirst()) readEntity(cursor) else null
        } finally {
            cursor.close()
        }
    }

    override fun insertRow(entity: Entity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The cast sits inside the try, so a wrong entity type throws after beginTransaction
            // and the transaction ends without being marked successful.
            val rowId = insertAdapter.insertAndReturnId(entity as BlogPagePostLink)
            database.setTransactionSuccessful()
            return rowId
        } finally {
            database.endTransaction()
        }
    }

    override fun updateRow(entity: Entity): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Returns the count reported by the update adapter, under the same transaction pattern
            // as insertRow, which deleteRow also follows.
            val n = updateAdapter.handle(entity as BlogPagePostLink)
            database.setTransactionSuccessful()
            return n
        } finally {
            database.endTransaction()
        }
    }

    override fun deleteRow(entity: Entity): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val n = deleteAdapter.handle(entity as BlogPagePostLink)
            database.setTransactionSuccessful()
            return n
        } finally {
            database.endTransaction()
        }
    }

    /** Column 0 of the first row as an Int, or 0 when the query yields no rows. */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    companion object {
        /**
         * Maps the row at the cursor's current position without moving the cursor. A column
         * missing from the projection gives index -1, and that field keeps the value
         * BlogPagePostLink() gave it. For example, SELECT child, position fills only child and
         * position.
         */
        fun readEntity(cursor: Cursor): BlogPagePostLink {
            val columnId = getColumnIndex(cursor, "_id")
            val columnPosition = getColumnIndex(cursor, "position")
            val columnParent = getColumnIndex(cursor, "parent")
            val columnChild = getColumnIndex(cursor, "child")
            val columnGen = getColumnIndex(cursor, "gen")
            val entity = BlogPagePostLink()
            if (columnId != -1) entity.id = cursor.getLong(columnId)
            if (columnPosition != -1) entity.position = cursor.getInt(columnPosition)
            if (columnParent != -1) entity.parent = cursor.getLong(columnParent)
            if (columnChild != -1) entity.child = cursor.getLong(columnChild)
            if (columnGen != -1) entity.gen = cursor.getLong(columnGen)
            return entity
        }
    }
}
