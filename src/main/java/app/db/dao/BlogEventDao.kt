/*
 * Reads and writes BlogEvents rows for a blog's event feed, building on DatabaseTable so that its
 * shared helpers (saveRow, queryById, count, deleteRows, updateRows) run through the overrides
 * here. Every write method opens its own transaction and commits only after the adapter call
 * returns, so a thrown exception rolls that write back. Reads run a SimpleSQLiteQuery through
 * Room's query helper and turn each cursor row into a BlogEvent with readBlogEvent. upsert and
 * saveRow both write the generated _id back into the entity, so callers can keep using the same
 * object afterwards.
 */
package app.db.dao

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import app.cache.entities.BlogEvent
import app.database.Converters
import app.db.DatabaseTable
import app.db.query.DatabaseConfig
import entity.Entity
import to.telnetor.android.data.db.AppDatabase_Impl

/**
 * BlogEvents rows (a blog's event feed, ordered by position). Insert and update go through the shared
 * adapters (MultiTableInsertAdapter / EntityUpdateAdapters table 2, whose binders read [converter]);
 * the table has no serverId, so rows are matched by _id.
 */
class BlogEventDao(val database: AppDatabase_Impl) : DatabaseTable("BlogEvents") {
    val converter = Converters

    /**
     * Adapter set 2 binds the BlogEvent fields for the insert; upsert relies on its -1 result to
     * fall back to an update.
     */
    val insertAdapter = MultiTableInsertAdapter(this, database, 2)

    val updateAdapter = EntityUpdateAdapters(this, database, 2)

    val deleteAdapter = DatabaseConfig(database, false, 5)

    /** Inserts the row, or updates it when its _id is already stored. */
    fun upsert(entity: BlogEvent) {
        // Room rejects this blocking call when it is made inside a suspending transaction; the
        // check runs before this transaction begins.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id = insertAdapter.insertAndReturnId(entity)
            // Example: a BlogEvent whose _id is already stored gets -1 here and is updated in
            // place. A new one gets its row id, say 42, written into entity._id.
            if (id == -1L) {
                updateAdapter.handle(entity)
            } else {
                entity._id = id
            }
            // Without this mark, endTransaction rolls back, so an exception from either adapter
            // call undoes the whole upsert.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Goes past the adapters: the compiled statement reports the number of rows it deleted, and
     * use closes the statement afterwards.
     */
    fun deleteById(id: Long): Int =
        database.compileStatement("DELETE FROM BlogEvents WHERE _id = ?").use { it.bindLong(1, id); it.executeUpdateDelete() }

    /** Drops the tail of the list: every row at position [offset] or later. */
    fun deleteAll(offset: Int): Int =
        executeUpdate(SimpleSQLiteQuery("DELETE FROM BlogEvents WHERE position >= ?", arrayOf<Any?>(offset)))

    override fun insertRow(entity: Entity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val rowId = insertAdapter.insertAndReturnId(entity as BlogEvent)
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
            val n = updateAdapter.handle(entity as BlogEvent)
            database.setTransactionSuccessful()
            return n
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Overrides the base class's plain "where _id=?" delete, so deleteRows on this table also goes
     * through the delete adapter inside a transaction.
     */
    override fun deleteRow(entity: Entity): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val n = deleteAdapter.handle(entity as BlogEvent)
            database.setTransactionSuccessful()
            return n
        } finally {
            database.endTransaction()
        }
    }

    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<BlogEvent> {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // The list is sized from the cursor's row count up front, so it does not grow while
            // rows are copied.
            val list = ArrayList<BlogEvent>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(readBlogEvent(cursor))
            }
            return list
        } finally {
            cursor.close()
        }
    }

    override fun queryRow(query: SimpleSQLiteQuery): BlogEvent? {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // Only the first row is read: further matches are ignored, and an empty result gives
            // null.
            return if (cursor.moveToFirst()) readBlogEvent(cursor) else null
        } finally {
            cursor.close()
        }
    }

    /** Column 0 of the first row as an Int, or 0 when the query yields no rows. */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // count() relies on this, since "SELECT count(*)" yields a single row whose column 0
            // is the number of rows.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    /** Reads the columns into the fields the BlogEvents binders write them from. */
    fun readBlogEvent(cursor: Cursor): BlogEvent {
        val createdAtIndex = getColumnIndex(cursor, "createdAt")
        val eventTypeIndex = getColumnIndex(cursor, "eventType")
        val amountIndex = getColumnIndex(cursor, "amount")
        val periodIndex = getColumnIndex(cursor, "period")
        val userIdIndex = getColumnIndex(cursor, "userId")
        val levelServerIdIndex = getColumnIndex(cursor, "levelServerId")
        val promoServerIdIndex = getColumnIndex(cursor, "promoServerId")
        val postIdIndex = getColumnIndex(cursor, "postId")
        val targetServerIdIndex = getColumnIndex(cursor, "targetServerId")
        val payoutSystemIndex = getColumnIndex(cursor, "payoutSystem")
        val destinationIndex = getColumnIndex(cursor, "destination")
        val hashIndex = getColumnIndex(cursor, "hash")
        val positionIndex = getColumnIndex(cursor, "position")
        val idIndex = getColumnIndex(cursor, "_id")
        val genIndex = getColumnIndex(cursor, "gen")
        // Each column is looked up by name and set only when the cursor has it, so a query that
        // selects fewer columns leaves those fields at the BlogEvent defaults.
        val event = BlogEvent()
        if (createdAtIndex != -1) event.localId = cursor.getLong(createdAtIndex)
        if (eventTypeIndex != -1) event.type = cursor.getString(eventTypeIndex)
        // The amount is read as a double and turned back into a BigDecimal through the same
        // Converters object that the binders read.
        if (amountIndex != -1) event.amount = converter.doubleToBigDecimal(cursor.getDouble(amountIndex))
        // Nullable columns check isNull first, so a NULL in the row stays null in the entity
        // instead of being read as a number or string.
        if (periodIndex != -1) event.userCount = if (cursor.isNull(periodIndex)) null else cursor.getInt(periodIndex)
        if (userIdIndex != -1) event.userId = if (cursor.isNull(userIdIndex)) null else cursor.getLong(userIdIndex)
        if (levelServerIdIndex != -1) event.userName = if (cursor.isNull(levelServerIdIndex)) null else cursor.getString(levelServerIdIndex)
        if (promoServerIdIndex != -1) event.avatarUrl = if (cursor.isNull(promoServerIdIndex)) null else cursor.getString(promoServerIdIndex)
        if (postIdIndex != -1) event.blogId = if (cursor.isNull(postIdIndex)) null else cursor.getLong(postIdIndex)
        if (targetServerIdIndex != -1) event.postServerId = if (cursor.isNull(targetServerIdIndex)) null else cursor.getString(targetServerIdIndex)
        if (payoutSystemIndex != -1) event.targetServerId = if (cursor.isNull(payoutSystemIndex)) null else cursor.getString(payoutSystemIndex)
        if (destinationIndex != -1) event.note = if (cursor.isNull(destinationIndex)) null else cursor.getString(destinationIndex)
        if (hashIndex != -1) event.createdTime = cursor.getLong(hashIndex)
        if (positionIndex != -1) event.status = cursor.getInt(positionIndex)
        // The _id read here is what saveRow later checks (any value above 0) to choose an update
        // over an insert.
        if (idIndex != -1) event._id = cursor.getLong(idIndex)
        if (genIndex != -1) event.gen = cursor.getLong(genIndex)
        return event
    }
}
