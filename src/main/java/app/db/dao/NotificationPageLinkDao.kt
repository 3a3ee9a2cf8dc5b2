/*
 * Reads and writes rows of the NotificationsPageLink table, each holding a position, a parent and
 * a child, on top of the generic BaseEntityDao operations. Both query methods map rows through
 * readPageLink. Insert, update and delete each run their own adapter inside a transaction that
 * commits only after the adapter returns.
 */
package app.db.dao

import entity.Entity

import androidx.sqlite.db.SimpleSQLiteQuery

import app.db.query.TableInsertAdapter

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.entity.links.NotificationsPageLink
import to.telnetor.android.data.db.AppDatabase_Impl

class NotificationPageLinkDao(
    val database: AppDatabase_Impl
    ) : BaseEntityDao<NotificationsPageLink>("NotificationsPageLink") {
    val insertAdapter = TableInsertAdapter(database, false, 18)

    /**
     * deleteRow uses this adapter and updateRow uses the one below. Both are
     * EntityDeleteOrUpdateAdapter instances and differ only in their last argument.
     */
    val deleteAdapter = EntityDeleteOrUpdateAdapter(database, false, 2)

    val updateAdapter = EntityDeleteOrUpdateAdapter(database, false, 3)
    /**
     * Returns the first row mapped through readPageLink, or null when the query yields no rows.
     */
    override fun queryRow(query: SimpleSQLiteQuery): NotificationsPageLink? {
        database.assertNotSuspendingTransaction()
        query(database, query, false).use { cursor ->
            return if (cursor.moveToFirst()) readPageLink(cursor) else null
        }
    }

    /**
     * Pre-sized to the row count, so an empty result gives an empty list.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<NotificationsPageLink> {
        database.assertNotSuspendingTransaction()
        return query(database, query, false).use { cursor ->
            ArrayList<NotificationsPageLink>(cursor.count).apply {
                while (cursor.moveToNext()) add(readPageLink(cursor))
            }
        }
    }

    override fun createEntity(): NotificationsPageLink = NotificationsPageLink()

    /**
     * Returns the first column of the first row as an Int, or 0 when the query returns no rows.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        return query(database, query, false).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as NotificationsPageLink
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            // The transaction is marked successful only after the adapter returns. If the adapter
            // throws, finally ends the transaction without committing.
            insertAdapter.insertAndReturnId(entity).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as NotificationsPageLink
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            updateAdapter.handle(entity).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The cast throws ClassCastException for a non-NotificationsPageLink entity before the
     * transaction starts. If handle throws, the delete is not committed.
     */
    override fun deleteRow(entity_: Entity): Int {
        val entity = entity_ as NotificationsPageLink
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            deleteAdapter.handle(entity).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java code call readPageLink as a static method, without a DAO instance.
         * Each field is set only when its column is in the cursor, so missing columns leave the
         * defaults. The _id column fills the id field.
         */
        @JvmStatic
        fun readPageLink(cursor: Cursor): NotificationsPageLink {
            val idIndex = getColumnIndex(cursor, "_id")
            val positionIndex = getColumnIndex(cursor, "position")
            val parentIndex = getColumnIndex(cursor, "parent")
            val childIndex = getColumnIndex(cursor, "child")
            val genIndex = getColumnIndex(cursor, "gen")
            return NotificationsPageLink().apply {
                if (idIndex != -1) {
                    id = cursor.getLong(idIndex)
                }
                if (positionIndex != -1) {
                    position = cursor.getInt(positionIndex)
                }
                if (parentIndex != -1) {
                    parent = cursor.getLong(parentIndex)
                }
                if (childIndex != -1) {
                    child = cursor.getLong(childIndex)
                }
                if (genIndex != -1) {
                    gen = cursor.getLong(genIndex)
                }
            }
        }
    }
}
