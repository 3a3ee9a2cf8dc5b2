/*
 * Stores SubscriptionsPageLink rows, each placing a child at a position under a parent, for the
 * generic BaseEntityDao. Each single-row insert, delete and update runs through its own adapter
 * inside its own transaction. Raw queries are read back through readPageLink, which fills only the
 * columns that the projection includes.
 */
package app.db.dao

import entity.Entity

import app.db.query.TableInsertAdapter

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.room.RoomDatabase
import entity.BaseEntity
import app.entity.links.SubscriptionsPageLink
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase

class SubscriptionPageLinkDao(database: AppDatabase) : BaseEntityDao<SubscriptionsPageLink>("SubscriptionsPageLink") {
    /**
     * Held as the plain RoomDatabase type, since the methods here need only its transaction and
     * query calls.
     */
    val database: RoomDatabase = database

    /**
     * Each adapter serves one write method: insertAdapter serves insertRow, deleteAdapter serves
     * deleteRow and updateAdapter serves updateRow.
     */
    val insertAdapter = TableInsertAdapter(database, 25)

    val deleteAdapter = EntityDeleteOrUpdateAdapter(database, false, 27)

    val updateAdapter = EntityDeleteOrUpdateAdapter(database, false, 28)

    override fun createEntity(): Entity {
        return SubscriptionsPageLink()
    }

    /**
     * Casting through BaseEntity to SubscriptionsPageLink throws ClassCastException for any other
     * entity type. A failing adapter call skips setTransactionSuccessful, so endTransaction rolls
     * the write back.
     */
    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as BaseEntity
        val link = entity as SubscriptionsPageLink
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = insertAdapter.insertAndReturnId(link)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the value deleteAdapter.handle reports for the link, in its own transaction or as
     * part of an open outer one.
     */
    override fun deleteRow(entity_: Entity): Int {
        val entity = entity_ as BaseEntity
        val link = entity as SubscriptionsPageLink
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = deleteAdapter.handle(link)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Follows the same transaction pattern as deleteRow, but writes through updateAdapter.
     */
    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as BaseEntity
        val link = entity as SubscriptionsPageLink
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = updateAdapter.handle(link)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Every row of the caller's query becomes a link through readPageLink; an empty result gives
     * an empty list.
     */
    override fun queryRows(conn: SimpleSQLiteQuery): ArrayList<Entity> {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, conn, false)
        try {
            val _result = ArrayList<Entity>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(readPageLink(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Reads only the first row and returns null when there is none.
     */
    override fun queryRow(conn: SimpleSQLiteQuery): Entity? {
        val _result: SubscriptionsPageLink?
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, conn, false)
        try {
            if (_cursor.moveToFirst()) {
                _result = readPageLink(_cursor)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Returns the first column of the first row as an int, or 0 when the statement yields no rows.
     */
    override fun executeUpdate(conn: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, conn, false)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    companion object {
        @JvmStatic
        fun readPageLink(_cursor: Cursor): SubscriptionsPageLink {
            val _cursorIndexOfId = getColumnIndex(_cursor, "_id")
            val _cursorIndexOfPosition = getColumnIndex(_cursor, "position")
            val _cursorIndexOfParentItemId = getColumnIndex(_cursor, "parent")
            val _cursorIndexOfChildItemId = getColumnIndex(_cursor, "child")
            val _cursorIndexOfServerDeltaGen = getColumnIndex(_cursor, "gen")
            val _result = SubscriptionsPageLink()
            if (_cursorIndexOfId != -1) {
                _result.id = _cursor.getLong(_cursorIndexOfId)
            }
            if (_cursorIndexOfPosition != -1) {
                _result.position = _cursor.getInt(_cursorIndexOfPosition)
            }
            if (_cursorIndexOfParentItemId != -1) {
                _result.parent = _cursor.getLong(_cursorIndexOfParentItemId)
            }
            if (_cursorIndexOfChildItemId != -1) {
                _result.child = _cursor.getLong(_cursorIndexOfChildItemId)
            }
            if (_cursorIndexOfServerDeltaGen != -1) {
                _result.gen = _cursor.getLong(_cursorIndexOfServerDeltaGen)
            }
            return _result
        }
    }
}
