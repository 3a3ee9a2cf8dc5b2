/*
 * Maps FeedPagePostLink rows between Room cursors and entity objects for the generic
 * BaseEntityDao. Reads go through queryRows or queryRow, which run a SimpleSQLiteQuery on the
 * shared RoomDatabase and turn each cursor row into an entity with readEntity. Writes cast the
 * incoming Entity and run one adapter call inside their own transaction. Each query and write
 * method first checks that no suspending transaction is active, and closes any cursor it opens in
 * a finally block.
 */
package app.db.dao

import entity.Entity

import androidx.sqlite.db.SimpleSQLiteQuery

import app.db.query.TableInsertAdapter

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.db.query.DatabaseConfig
import app.entity.links.FeedPagePostLink
import to.telnetor.android.data.db.AppDatabase

// FeedPagePostLink
class FeedPagePostLinkDao(databaseImpl: AppDatabase) : BaseEntityDao<FeedPagePostLink>("FeedPagePostLink") {
    /**
     * Held as the plain RoomDatabase type; every query, assertion and transaction in this DAO goes
     * through this one reference.
     */
    val database: androidx.room.RoomDatabase = databaseImpl
    val insertAdapter = TableInsertAdapter(databaseImpl, 14)
    val updateAdapter = DatabaseConfig(databaseImpl, false, 21)
    val deleteAdapter = DatabaseConfig(databaseImpl, false, 22)
    override fun createEntity(): FeedPagePostLink {
        return FeedPagePostLink()
    }

    /**
     * Sizes the list from the cursor's row count up front, then appends one readEntity result per
     * row. An empty result gives an empty list, never null. The finally block closes the cursor
     * even when readEntity throws partway through.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<FeedPagePostLink> {
        this.database.assertNotSuspendingTransaction()
        val unsafeQuery = query(this.database, query, false)
        try {
            val arrayList = ArrayList<FeedPagePostLink>(unsafeQuery.getCount())
            while (unsafeQuery.moveToNext()) {
                arrayList.add(readEntity(unsafeQuery))
            }
            return arrayList
        } finally {
            unsafeQuery.close()
        }
    }

    /**
     * Only the first row is mapped, so any further rows are ignored. A query with no rows yields
     * null.
     */
    override fun queryRow(query: SimpleSQLiteQuery): FeedPagePostLink? {
        database.assertNotSuspendingTransaction()
        val unsafeQuery = query(database, query, false)
        return try {
            if (unsafeQuery.moveToFirst()) {
                readEntity(unsafeQuery)
            } else {
                null
            }
        } finally {
            unsafeQuery.close()
        }
    }

    /**
     * The cast throws ClassCastException for any other Entity type before a transaction is opened.
     * The row id is returned only after setTransactionSuccessful; if insertAndReturnId throws,
     * endTransaction runs without that mark and the insert is rolled back.
     */
    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as FeedPagePostLink
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val rowId = this.insertAdapter.insertAndReturnId(entity)
            this.database.setTransactionSuccessful()
            return rowId
        } finally {
            this.database.endTransaction()
        }
    }

    /**
     * Runs one DatabaseConfig.handle call in its own transaction and returns the count it reports.
     * On an exception, endTransaction runs without the success mark, so the change is not kept.
     */
    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as FeedPagePostLink
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val n = this.deleteAdapter.handle(entity)
            this.database.setTransactionSuccessful()
            return n
        } finally {
            this.database.endTransaction()
        }
    }

    override fun deleteRow(entity_: Entity): Int {
        val entity = entity_ as FeedPagePostLink
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val n = this.updateAdapter.handle(entity)
            this.database.setTransactionSuccessful()
            return n
        } finally {
            this.database.endTransaction()
        }
    }

    /**
     * Returns the integer in the first column of the first result row, or 0 when the query yields
     * no rows. For example, a SELECT COUNT(*) that finds 3 rows returns 3.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        this.database.assertNotSuspendingTransaction()
        val unsafeQuery = query(this.database, query, false)
        try {
            if (unsafeQuery.moveToFirst()) {
                return unsafeQuery.getInt(0)
            }
            return 0
        } finally {
            unsafeQuery.close()
        }
    }

    companion object {
        /**
         * Looks columns up by name, so a query may select any subset of the five columns in any
         * order. A missing column gives index -1 and leaves that field at the value a new
         * FeedPagePostLink() starts with.
         */
        fun readEntity(cursor: Cursor): FeedPagePostLink {
            val columnId = getColumnIndex(cursor, "_id")
            val columnPosition = getColumnIndex(cursor, "position")
            val columnParent = getColumnIndex(cursor, "parent")
            val columnChild = getColumnIndex(cursor, "child")
            val columnGen = getColumnIndex(cursor, "gen")
            val entity = FeedPagePostLink()
            if (columnId != -1) {
                entity.id = cursor.getLong(columnId)
            }
            if (columnPosition != -1) {
                entity.position = cursor.getInt(columnPosition)
            }
            if (columnParent != -1) {
                entity.parent = cursor.getLong(columnParent)
            }
            if (columnChild != -1) {
                entity.child = cursor.getLong(columnChild)
            }
            if (columnGen != -1) {
                entity.gen = cursor.getLong(columnGen)
            }
            return entity
        }
    }

}
