/*
 * Reads and writes rows of the NotificationsUpdateRemoteStateTask table, whose tasks column holds
 * a flag set of NotificationAction values. Insert, update and delete each wrap their adapter in a
 * transaction that commits only after the adapter returns. upsertByServerId wraps the base class's
 * upsert in a transaction the same way. Both query methods map rows through readTask.
 */
package app.db.dao

import entity.Entity

import androidx.sqlite.db.SimpleSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.blog.model.NotificationAction
import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity
import app.storage2.Flags32
import app.database.Converters
import androidx.room.RoomDatabase
import to.telnetor.android.data.db.AppDatabase

class NotificationTaskDao(
    database: AppDatabase
    ) : BaseEntityDao<NotificationsUpdateRemoteStateTaskEntity>("NotificationsUpdateRemoteStateTask") {
    val converters = Converters

    /**
     * Stored as a RoomDatabase, so every call in this DAO goes through the general Room API.
     */
    val database: RoomDatabase = database

    /**
     * Used by insertRow. updateAdapter below is used by updateRow, and deleteAdapter by deleteRow.
     */
    val insertAdapter = MultiTableInsertAdapter(this, database, 9)

    val deleteAdapter = EntityDeleteOrUpdateAdapter(database, false, 4)

    val updateAdapter = EntityUpdateAdapters(this, database, 9)

    override fun createEntity(): NotificationsUpdateRemoteStateTaskEntity = NotificationsUpdateRemoteStateTaskEntity()

    /**
     * Returns the first column of the first row as an Int, or 0 when the query returns no rows.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        return query(database, query, false).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    /**
     * The cast throws ClassCastException for any other entity type, before the transaction begins.
     */
    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as NotificationsUpdateRemoteStateTaskEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            // Committed only after insertAndReturnId returns. If it throws, endTransaction in
            // finally ends the transaction without committing.
            insertAdapter.insertAndReturnId(entity).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as NotificationsUpdateRemoteStateTaskEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            updateAdapter.handle(entity).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    override fun deleteRow(entity_: Entity): Int {
        val entity = entity_ as NotificationsUpdateRemoteStateTaskEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            deleteAdapter.handle(entity).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    override fun queryRow(query: SimpleSQLiteQuery): NotificationsUpdateRemoteStateTaskEntity? {
        database.assertNotSuspendingTransaction()
        query(database, query, false).use { cursor ->
            return if (cursor.moveToFirst()) readTask(cursor) else null
        }
    }

    /**
     * Pre-sized to the row count, so an empty result gives an empty list rather than null.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<NotificationsUpdateRemoteStateTaskEntity> {
        database.assertNotSuspendingTransaction()
        query(database, query, false).use { cursor ->
            return ArrayList<NotificationsUpdateRemoteStateTaskEntity>(cursor.count).apply {
                while (cursor.moveToNext()) add(readTask(cursor))
            }
        }
    }

    /**
     * Runs the base implementation with serverId and close unchanged, inside one transaction. If
     * anything in that call throws, none of its writes are committed. Otherwise the entity the
     * base class returns is passed back.
     */
    override fun upsertByServerId(
        serverId: String,
        close: NotificationsUpdateRemoteStateTaskEntity.() -> Unit
    ): NotificationsUpdateRemoteStateTaskEntity {
        database.beginTransaction()
        return try {
            super.upsertByServerId(serverId, close).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Columns absent from the cursor leave the entity's defaults. serverId is checked for null,
     * while _id and gen are read directly as longs.
     */
    fun readTask(cursor: Cursor): NotificationsUpdateRemoteStateTaskEntity {
        val tasksIndex = getColumnIndex(cursor, "tasks")
        val idIndex = getColumnIndex(cursor, "_id")
        val serverIdIndex = getColumnIndex(cursor, "serverId")
        val genIndex = getColumnIndex(cursor, "gen")
        return NotificationsUpdateRemoteStateTaskEntity().apply {
            if (tasksIndex != -1) {
                // The whole flag set lives in one integer column and is wrapped together with the
                // NotificationAction enum class.
                tasks = Flags32(cursor.getInt(tasksIndex), NotificationAction::class.java)
            }
            if (idIndex != -1) {
                _id = cursor.getLong(idIndex)
            }
            if (serverIdIndex != -1) {
                serverId = if (cursor.isNull(serverIdIndex)) null else cursor.getString(serverIdIndex)
            }
            if (genIndex != -1) {
                gen = cursor.getLong(genIndex)
            }
        }
    }
}
