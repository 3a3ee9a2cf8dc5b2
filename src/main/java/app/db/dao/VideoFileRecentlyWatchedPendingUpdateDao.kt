/*
 * Reads and writes VideoFilesRecentlyWatchedPendingUpdate rows through a Room database, using
 * VideoFileRecentlyWatchedPendingUpdateEntity as the row type. Inserts and updates run inside a
 * transaction and go through stored adapters, and queries map each row with the companion reader.
 * Each override that touches the database first asserts it is not in a suspending transaction.
 */
package app.db.dao

import app.db.query.TableInsertAdapter

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import app.db.DatabaseTable
import entity.Entity
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.VideoFileRecentlyWatchedPendingUpdateEntity

class VideoFileRecentlyWatchedPendingUpdateDao(database: AppDatabase) :
    DatabaseTable("VideoFilesRecentlyWatchedPendingUpdate") {


    val database: androidx.room.RoomDatabase = database

    /**
     * Backs insertRow, while updateAdapter below backs updateRow. The entity passed to either must
     * be a VideoFileRecentlyWatchedPendingUpdateEntity, or the cast throws ClassCastException.
     */
    val insertAdapter = TableInsertAdapter(database, 28)

    init {
        // This adapter is constructed but never stored.
        EntityWriteAdapter(database, false, 6)
    }

    val updateAdapter = EntityWriteAdapter(database, false, 7)

    /**
     * The result is the first column of the first row, or 0 for an empty result.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        val db = database
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = query(db, query, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    override fun insertRow(entity: Entity): Long {
        val item = entity as VideoFileRecentlyWatchedPendingUpdateEntity
        val db = database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val insertId = insertAdapter.insertAndReturnId(item)
            // Reached only if insert returns normally. db.endTransaction() in the finally block runs on both
            // the success and the exception path.
            db.setTransactionSuccessful()
            return insertId
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns one entity per cursor row, in cursor order, and an empty result gives an empty list.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        val db = database
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = query(db, query, false)
        try {
            val results = ArrayList<Entity>(cursor.count)
            while (cursor.moveToNext()) {
                results.add(readVideoFileRecentlyWatchedPendingUpdate(cursor))
            }
            return results
        } finally {
            cursor.close()
        }
    }

    /**
     * Reads only the first row and returns null when there is none.
     */
    override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        val db = database
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = query(db, query, false)
        try {
            return if (cursor.moveToFirst()) readVideoFileRecentlyWatchedPendingUpdate(cursor) else null
        } finally {
            cursor.close()
        }
    }

    /**
     * Passes through handle's result. A throw skips setTransactionSuccessful, so endTransaction
     * does not commit.
     */
    override fun updateRow(entity: Entity): Int {
        val item = entity as VideoFileRecentlyWatchedPendingUpdateEntity
        val db = database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val result = updateAdapter.handle(item)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    companion object {

        @JvmStatic
        fun readVideoFileRecentlyWatchedPendingUpdate(cursor: Cursor): VideoFileRecentlyWatchedPendingUpdateEntity {
            val idColumn = getColumnIndex(cursor, "_id")
            val fileColumn = getColumnIndex(cursor, "file")
            val genColumn = getColumnIndex(cursor, "gen")
            val id = if (idColumn == -1) 0L else cursor.getLong(idColumn)
            val file = if (fileColumn != -1) cursor.getLong(fileColumn) else 0L
            val entity = VideoFileRecentlyWatchedPendingUpdateEntity(id, file)
            if (genColumn != -1) {
                entity.gen = cursor.getLong(genColumn)
            }
            return entity
        }
    }
}
