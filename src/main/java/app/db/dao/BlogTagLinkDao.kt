/*
 * Builds BlogTagLink objects from query cursors and writes them through Room-style adapters, one
 * transaction per write. The companion mapper turns each cursor row into a link, reading only the
 * columns present (position, parent, child and gen) plus `_id`. Each read method runs a
 * SimpleSQLiteQuery on the shared database and closes its cursor before returning. Each write
 * method casts the generic Entity to BlogTagLink, refuses the main thread, and commits only after
 * the adapter call returns.
 */
package app.db.dao

import entity.Entity

import app.db.query.TableInsertAdapter

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.db.query.DatabaseConfig
import app.entity.links.BlogTagLink
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase

class BlogTagLinkDao(database: AppDatabase) : BaseEntityDao<BlogTagLink>("BlogTagLink") {

    /**
     * Kept as RoomDatabase so every method can use the same handle for transactions, the
     * main-thread check and raw queries.
     */
    private val database: RoomDatabase = database

    companion object {
        /**
         * Columns are looked up by name, so a projection may omit any of them; a missing column
         * gives index -1 and leaves that field at the value BlogTagLink() starts with.
         */
        fun cursorToBlogTagLink(cursor: Cursor): BlogTagLink {
            val idColumnIndex = getColumnIndex(cursor, "_id")
            val positionColumnIndex = getColumnIndex(cursor, "position")
            val parentColumnIndex = getColumnIndex(cursor, "parent")
            val tagColumnIndex = getColumnIndex(cursor, "child")
            val generationColumnIndex = getColumnIndex(cursor, "gen")

            val entity = BlogTagLink()

            if (idColumnIndex != -1) {
                entity._id = cursor.getLong(idColumnIndex)
            }
            if (positionColumnIndex != -1) {
                entity.position = cursor.getInt(positionColumnIndex)
            }
            if (parentColumnIndex != -1) {
                entity.parent = cursor.getLong(parentColumnIndex)
            }
            if (tagColumnIndex != -1) {
                entity.child = cursor.getLong(tagColumnIndex)
            }
            if (generationColumnIndex != -1) {
                entity.gen = cursor.getLong(generationColumnIndex)
            }

            return entity
        }
    }

    private val insertAdapter = TableInsertAdapter(
        database,
        9
    )

    private val updateAdapter = DatabaseConfig(
        database,
        false,
        8
    )

    private val deleteAdapter = DatabaseConfig(
        database,
        false,
        9
    )

    override fun createEntity(): BlogTagLink {
        return BlogTagLink()
    }

    /**
     * The cast throws ClassCastException for any other Entity type. If the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
     */
    override fun insertRow(data_: Entity): Long {
        val data = data_ as BlogTagLink
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            val rowId = insertAdapter.insertAndReturnId(data)
            database.setTransactionSuccessful()
            return rowId
        } finally {
            database.endTransaction()
        }
    }

    override fun deleteRow(data_: Entity): Int {
        val data = data_ as BlogTagLink
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            val affectedRows = updateAdapter.handle(data)
            database.setTransactionSuccessful()
            return affectedRows
        } finally {
            database.endTransaction()
        }
    }

    override fun updateRow(data_: Entity): Int {
        val data = data_ as BlogTagLink
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            val affectedRows = deleteAdapter.handle(data)
            database.setTransactionSuccessful()
            return affectedRows
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Runs the statement as a read and returns the first column of the first row as an Int, or 0
     * when the cursor has no rows.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotMainThread()
        val cursor = query(database, query, false)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * The list is presized to the cursor's row count, and a query with no rows returns an empty
     * list, never null.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<BlogTagLink> {
        database.assertNotMainThread()
        val cursor = query(database, query, false)
        try {
            val result = ArrayList<BlogTagLink>(cursor.count)
            while (cursor.moveToNext()) {
                val entity = cursorToBlogTagLink(cursor)
                result.add(entity)
            }
            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * Only the first row is mapped and any further rows are ignored; null means the query matched
     * nothing.
     */
    override fun queryRow(query: SimpleSQLiteQuery): BlogTagLink? {
        database.assertNotMainThread()
        val cursor = query(database, query, false)
        try {
            return if (cursor.moveToFirst()) {
                cursorToBlogTagLink(cursor)
            } else {
                null
            }
        } finally {
            cursor.close()
        }
    }
}
