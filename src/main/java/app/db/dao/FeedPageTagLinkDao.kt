/*
 * Maps FeedPageTagLink rows between Room cursors and entity objects for the generic BaseEntityDao.
 * Query methods run a SimpleSQLiteQuery on the shared RoomDatabase and build entities with
 * readEntity. Write methods cast the incoming Entity and wrap a single adapter call in a
 * transaction of their own. Each query and write method asserts that no suspending transaction is
 * active before touching the database, and closes any cursor it opens.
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
import app.entity.links.FeedPageTagLink
import to.telnetor.android.data.db.AppDatabase

// FeedPageTagLink
class FeedPageTagLinkDao(databaseImpl: AppDatabase) :
    BaseEntityDao<FeedPageTagLink>("FeedPageTagLink") {
    /**
     * Every query, assertion and transaction below uses this reference, typed as RoomDatabase.
     */
    val database: androidx.room.RoomDatabase = databaseImpl
    val insertAdapter = TableInsertAdapter(databaseImpl, 15)
    val updateAdapter = DatabaseConfig(databaseImpl, false, 23)
    val deleteAdapter = DatabaseConfig(databaseImpl, false, 24)
    override fun createEntity(): FeedPageTagLink {
        return FeedPageTagLink()
    }

    /**
     * Presizes the list to getCount and adds one readEntity result per row, so no rows give an
     * empty list. The cursor is closed in finally, even if a row fails to map.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<FeedPageTagLink> {
        this.database.assertNotSuspendingTransaction()
        val unsafeQuery = query(this.database, query, false)
        try {
            val arrayList = ArrayList<FeedPageTagLink>(unsafeQuery.getCount())
            while (unsafeQuery.moveToNext()) {
                arrayList.add(readEntity(unsafeQuery))
            }
            return arrayList
        } finally {
            unsafeQuery.close()
        }
    }

    /**
     * Maps only the first row and ignores the rest. An empty result returns null.
     */
    override fun queryRow(query: SimpleSQLiteQuery): FeedPageTagLink? {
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
     * A non-FeedPageTagLink argument fails at the cast, before beginTransaction. The row id from
     * insertAndReturnId is returned only once the transaction has been marked successful; an
     * exception leaves endTransaction to roll the insert back.
     */
    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as FeedPageTagLink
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
     * Wraps one DatabaseConfig.handle call in its own transaction and returns the count from that
     * call. If handle throws, the transaction ends unmarked and the change is dropped.
     */
    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as FeedPageTagLink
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
        val entity = entity_ as FeedPageTagLink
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
     * Reads an int from column 0 of the first row, or returns 0 when the cursor has no rows. For
     * example, a count query whose first row holds 5 returns 5.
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
         * Columns are found by name; one absent from the cursor gives -1, and that field keeps its
         * FeedPageTagLink() default. This lets callers select only some columns.
         */
        fun readEntity(cursor: Cursor): FeedPageTagLink {
            val columnId = getColumnIndex(cursor, "_id")
            val columnPosition = getColumnIndex(cursor, "position")
            val columnParent = getColumnIndex(cursor, "parent")
            val columnChild = getColumnIndex(cursor, "child")
            val columnGen = getColumnIndex(cursor, "gen")
            val entity = FeedPageTagLink()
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
