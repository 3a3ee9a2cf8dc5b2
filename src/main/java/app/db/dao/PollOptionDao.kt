/*
 * Reads and writes rows of the PollOptions table as PollOptionEntity objects through the generic
 * BaseEntityDao operations. Queries run on the shared database, are mapped row by row with the
 * companion fromCursor, and are closed in finally. Inserts and updates each run one adapter call
 * inside their own transaction, after Room's main-thread check.
 */
package app.db.dao

import app.db.query.TableInsertAdapter

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import entity.Entity
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.PollOptionEntity
import java.util.ArrayList

class PollOptionDao(database: AppDatabase_Impl) : BaseEntityDao<PollOptionEntity>("PollOptions") {
    val _connection: AppDatabase_Impl
    val insertAdapter: TableInsertAdapter
    val updateAdapter: EntityDeleteOrUpdateAdapter

    init {
        this._connection = database
        // Built once per DAO and reused by insertRow and updateRow.
        insertAdapter = TableInsertAdapter(database, false, 20)
        EntityDeleteOrUpdateAdapter(database, false, 8)
        updateAdapter = EntityDeleteOrUpdateAdapter(database, false, 9)
    }

    companion object {
        /**
         * Reads the cursor's current row. A column the query did not return (index -1) is skipped
         * and keeps the value set by PollOptionEntity's constructor. Columns are found by name,
         * unlike the fixed indexes in PollDao's batch loader, so any projection order works. Being
         * in the companion object, it needs no DAO instance.
         */
        public fun fromCursor(cursor: Cursor): PollOptionEntity {
            var index0 = -1
            val col_poll = getColumnIndex(cursor, "poll")
            val col_text = getColumnIndex(cursor, "text")
            val col_counter = getColumnIndex(cursor, "counter")
            val col_fraction = getColumnIndex(cursor, "fraction")
            val col__id = getColumnIndex(cursor, "_id")
            val col_serverId = getColumnIndex(cursor, "serverId")
            val col_gen = getColumnIndex(cursor, "gen")

            val item = PollOptionEntity()
            if (col_poll != index0) {
                item.pollId = cursor.getLong(col_poll)
            }
            if (col_text != index0) {
                item.text = cursor.getString(col_text)
            }
            if (col_counter != index0) {
                item.counter = cursor.getInt(col_counter)
            }
            if (col_fraction != index0) {
                item.fraction = cursor.getInt(col_fraction)
            }
            if (col__id != index0) {
                item._id = cursor.getLong(col__id)
            }
            if (col_serverId != index0) {
                item.serverId = if (cursor.isNull(col_serverId)) null else cursor.getString(col_serverId)
            }
            if (col_gen != index0) {
                item.gen = cursor.getLong(col_gen)
            }
            return item
        }
    }

    /**
     * Reports the first column of the first row, or 0 for an empty result.
     */
    public override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        this._connection.assertNotMainThread()
        var result = 0
        val cursor = query(this._connection, query, false)
        try {
            result = if (cursor.moveToFirst()) cursor.getInt(0) else result
        } finally {
            cursor.close()
        }
        return result
    }

    override fun insertRow(entity: Entity): Long {
        val database = this._connection
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            // Returns the id the adapter reports; the commit happens only if that call returns
            // normally.
            val id = insertAdapter.insertAndReturnId(entity as PollOptionEntity)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    public override fun createEntity(): Entity {
        return PollOptionEntity();
    }

    public override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        this._connection.assertNotMainThread()
        val cursor = query(this._connection, query, false)
        try {
            val results = ArrayList<Entity>(cursor.count)
            // Starts from before the first row, so every row is mapped and an empty cursor gives
            // an empty list.
            while (cursor.moveToNext()) {
                results.add(fromCursor(cursor))
            }
            return results
        } finally {
            cursor.close()
        }
    }

    public override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        this._connection.assertNotMainThread()
        val cursor = query(this._connection, query, false)
        try {
            // Rows beyond the first are ignored.
            return if (cursor.moveToFirst()) fromCursor(cursor) else null
        } finally {
            cursor.close()
        }
    }

    public override fun updateRow(entity: Entity): Int {
        val database = this._connection
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            // A throw from handle skips setTransactionSuccessful, so endTransaction rolls the
            // update back.
            val result = updateAdapter.handle(entity as PollOptionEntity)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }
}
