/*
 * Reads and writes the Subscribers table and fills a caller's map with Users looked up by server
 * id. Reads map cursor rows to Subscriber objects, turning the stored doubles for price and
 * payments into BigDecimal. Inserts and updates go through adapters inside a transaction, while
 * single-row and tail deletes use compiled statements, and the pooled statement must be released
 * after use. The user loader mutates the map it is given instead of returning a new one.
 */
package app.db.dao

import androidx.room.util.recursiveFetchArrayMap

import entity.Entity

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.collection.ArrayMap
import app.database.Converters
import app.cache.entities.Subscriber
import app.cache.entities.User
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.room.util.appendPlaceholders
import app.db.DatabaseTable
import app.core.StringUtils
import to.telnetor.android.data.db.AppDatabase_Impl

/**
 * DAO for the "Subscribers" table. Its price and payments amounts are converted through
 * Converters.
 */
class SubscriberDao(val database: AppDatabase_Impl) : DatabaseTable("Subscribers") {
    /**
     * The same converter is used for both money columns, so each value passes through a double
     * before it becomes a BigDecimal.
     */
    val converter = Converters
    private val insertAdapter: MultiTableInsertAdapter = MultiTableInsertAdapter(this, database)

    init {
        // this adapter is created but not kept
        EntityDeleteOrUpdateAdapter(database, false, 25)
    }

    private val updateAdapter: EntityUpdateAdapters = EntityUpdateAdapters(this, database)
    /**
     * Pooled statement for deleteAll; every acquire must be paired with a release.
     */
    private val subscriptionAction: UpdateStatements = UpdateStatements(database, 0)

    /**
     * Results are written into the caller's map in place. Keys with no matching user keep whatever
     * value they already held, and an empty map returns at once.
     */
    fun loadUsersByServerIds(_map: ArrayMap<String, User?>) {
        val _keySet = _map.keys
        if (_keySet.isEmpty()) {
            return
        }
        // large key sets are loaded in chunks
        if (_map.size > 999) {
            // The Room helper splits the map into batches and calls back into this method for each
            // one; 999 is SQLite's default limit on bound parameters.
            recursiveFetchArrayMap(_map, false) { loadUsersByServerIds(it) }
            return
        }
        val _stringBuilder = StringUtils.newBuilder(
            "SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `serverId` IN ("
        )
        val _inputSize = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        var _argIndex = 1
        // One argument per key, bound from index 1 in the key set's iteration order.
        val _statement = RoomSQLiteQuery.acquire(_sql, _inputSize)
        for (_item in _keySet) {
            _statement.bindString(_argIndex, _item)
            _argIndex++
        }
        val _cursor = query(database, _statement, false)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "serverId")
            // Without a serverId column no row can be matched to a key, so the map is left
            // unchanged.
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _key = if (_cursor.isNull(_itemKeyIndex)) null else _cursor.getString(_itemKeyIndex)
                // Rows with a NULL serverId, or a serverId not in the map, are ignored, and a
                // later row with the same serverId replaces the earlier one.
                if (_key != null && _map.containsKey(_key)) {
                    val _item_1 = User()
                    _item_1.localId = _cursor.getLong(0)
                    _item_1.name = _cursor.getString(1)
                    _item_1.avatarUrl = _cursor.getString(2)
                    _item_1.isBlocked = _cursor.getInt(3) != 0
                    _item_1.isVerified = _cursor.getInt(4) != 0
                    _item_1._id = _cursor.getLong(5)
                    _item_1.serverId = if (_cursor.isNull(6)) null else _cursor.getString(6)
                    _item_1.gen = _cursor.getLong(7)
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /** Deletes one row by its local id (the statement of the Subscribers delete adapter). */
    fun deleteById(id: Long): Int {
        database.assertNotSuspendingTransaction()
        val _stmt = database.compileStatement("DELETE FROM `Subscribers` WHERE `_id` = ?")
        _stmt.bindLong(1, id)
        database.beginTransaction()
        try {
            // The number of rows removed: 1 when the id exists, 0 when it does not.
            val _result = _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /** Drops the tail of the list: every row at position [offset] or later. */
    fun deleteAll(offset: Int) {
        database.assertNotSuspendingTransaction()
        // The release sits in the outer finally, so the statement goes back to the pool even when
        // the delete or the transaction throws.
        val _stmt = subscriptionAction.acquire()
        _stmt.bindLong(1, offset.toLong())
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            subscriptionAction.release(_stmt)
        }
    }

    /**
     * The result is an empty list when the query matches nothing, never null.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Subscriber> {
        database.assertNotMainThread()
        val _cursor = query(database, query, false)
        try {
            val _collection = ArrayList<Subscriber>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item = cursorToSubscriber(_cursor)
                _collection.add(_item)
            }
            return _collection
        } finally {
            _cursor.close()
        }
    }

    /**
     * Returns the first column of the first row, or 0 for an empty result.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotMainThread()
        val _cursor = query(database, query, false)
        try {
            var result = 0
            if (_cursor.moveToFirst()) {
                result = _cursor.getInt(0)
            }
            return result
        } finally {
            _cursor.close()
        }
    }

    override fun queryRow(query: SimpleSQLiteQuery): Subscriber? {
        database.assertNotMainThread()
        val _cursor = query(database, query, false)
        try {
            if (_cursor.moveToFirst()) {
                return cursorToSubscriber(_cursor)
            }
            return null
        } finally {
            _cursor.close()
        }
    }

    /**
     * Rolls the insert back if the adapter throws, and returns the id the adapter reports.
     */
    override fun insertRow(data_: Entity): Long {
        val data = data_ as Subscriber
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            val result = insertAdapter.insertAndReturnId(data)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Commits only when the adapter call returns, and returns its count of affected rows.
     */
    override fun updateRow(data_: Entity): Int {
        val data = data_ as Subscriber
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            val handle = updateAdapter.handle(data)
            database.setTransactionSuccessful()
            return handle
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Columns are looked up by name, and a missing column leaves that field at the value
     * Subscriber() gives it. Booleans are stored as integers, where any nonzero value counts as
     * true.
     */
    fun cursorToSubscriber(cursor: Cursor): Subscriber {
        var idIndex: Int
        val userServerId = getColumnIndex(cursor, "userServerId")
        val price = getColumnIndex(cursor, "price")
        val date = getColumnIndex(cursor, "subscribedAt")
        val expire = getColumnIndex(cursor, "unsubscribedAt")
        val isActive = getColumnIndex(cursor, "isSubscribed")
        val totalPaid = getColumnIndex(cursor, "payments")
        val index = getColumnIndex(cursor, "position")
        val id = getColumnIndex(cursor, "_id")
        val gen = getColumnIndex(cursor, "gen")
        val subscriber = Subscriber()
        if (userServerId != -1) {
            subscriber.userServerId = cursor.getString(userServerId)
        }
        if (price != -1) {
            // A NULL price reads as 0.0 through getDouble before conversion.
            subscriber.monthlyPrice = converter.doubleToBigDecimal(cursor.getDouble(price))
        }
        if (date != -1) {
            subscriber.userId = cursor.getLong(date)
        }
        if (expire == -1) {
            idIndex = id
        } else {
            idIndex = id
            // A NULL unsubscribedAt keeps expireTime null rather than 0.
            subscriber.expireTime = if (cursor.isNull(expire)) null else cursor.getLong(expire)
        }
        if (isActive != -1) {
            subscriber.isActive = cursor.getInt(isActive) != 0
        }
        if (totalPaid != -1) {
            // A NULL payments value reads as 0.0 and is converted like the price.
            subscriber.totalPaid = converter.doubleToBigDecimal(cursor.getDouble(totalPaid))
        }
        if (index != -1) {
            // The position column fills the level field.
            subscriber.level = cursor.getInt(index)
        }
        if (idIndex != -1) {
            subscriber._id = cursor.getLong(idIndex)
        }
        if (gen != -1) {
            subscriber.gen = cursor.getLong(gen)
        }
        return subscriber
    }
}
