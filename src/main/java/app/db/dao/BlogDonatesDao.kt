/*
 * Keeps BlogDonate rows of the BlogDonates table in the Room database passed in, and batch-loads
 * Target and User rows by key. The generic Entity methods cast their argument to BlogDonate, so
 * another entity type fails with a ClassCastException. Inserts and updates go through adapters
 * built when the DAO is created, each inside its own transaction. Reads run a SimpleSQLiteQuery
 * and turn every cursor row into a BlogDonate with readBlogDonate. The two load methods take a map
 * whose keys are the wanted ids and overwrite its values in place, first splitting key sets larger
 * than 999 into batches that call the same method again.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.BlogDonate
import app.cache.entities.Target
import app.cache.entities.User
import androidx.sqlite.db.SimpleSQLiteQuery
import app.core.StringUtils
import app.db.DatabaseTable
import app.database.Converters
import app.db.query.DatabaseConfig
import statement.IndexedSharedStatement
import app.download.AppHelpers
import androidx.room.util.appendPlaceholders
import androidx.collection.LongSparseArray
import androidx.room.util.recursiveFetchHashMap
import entity.Entity
import to.telnetor.android.data.db.AppDatabase_Impl

class BlogDonatesDao(val database: AppDatabase_Impl) : DatabaseTable("BlogDonates") {


    /**
     * Converter object used to turn stored doubles into BigDecimal amounts and type strings into
     * target types.
     */
    val converters = Converters

    /**
     * Built once per DAO and reused by every insertRow call.
     */
    val insertAdapter = MultiTableInsertAdapter(this, database)

    init {
        // The deletion adapter is created but not kept.
        DatabaseConfig(database, false, 4)
    }

    /**
     * Reused by every updateRow call; its handle result becomes updateRow's return value.
     */
    val updateAdapter = EntityUpdateAdapters(this, database)

    /**
     * Pooled statement behind deleteAll: each acquire must be matched by a release, which
     * deleteAll makes in a finally block.
     */
    val deleteAllStatement = IndexedSharedStatement(database, 26)

    /**
     * Returns the first column of the first row as an Int, which suits single-value queries such
     * as a count. With no rows the result stays 0. use closes the cursor even if reading throws.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        val db = database
        db.assertNotSuspendingTransaction()
        var c = 0
        query(db, query, false).use { cursor ->
            if (cursor.moveToFirst()) {
                c = cursor.getInt(0)
            }
        }
        return c
    }

    /**
     * Wraps the insert in a transaction. If insertAndReturnId throws, setTransactionSuccessful is
     * skipped and endTransaction in finally rolls the transaction back, so no partial write stays
     * behind.
     */
    override fun insertRow(entity: Entity): Long {
        val entity = entity as BlogDonate
        val db = database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val id = insertAdapter.insertAndReturnId(entity)
            db.setTransactionSuccessful()
            return id
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The list is presized to cursor.count. readBlogDonate skips absent columns, so the query may
     * select only some columns and the missing fields keep their BlogDonate defaults.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        val db = database
        db.assertNotSuspendingTransaction()
        query(db, query, false).use { cursor ->
            val result = ArrayList<Entity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(readBlogDonate(cursor))
            }
            return result
        }
    }

    /**
     * Maps only the first row and ignores any others. An empty result gives null.
     */
    override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        val db = database
        db.assertNotSuspendingTransaction()
        query(db, query, false).use { cursor ->
            if (cursor.moveToFirst()) {
                return readBlogDonate(cursor)
            } else {
                return null
            }
        }
    }

    /**
     * Same transaction pattern as insertRow; returns the count reported by the update adapter.
     */
    override fun updateRow(entity: Entity): Int {
        val entity = entity as BlogDonate
        val db = database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val num = updateAdapter.handle(entity)
            db.setTransactionSuccessful()
            return num
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Compiles a new statement on every call, binds the id to its single placeholder and returns
     * the number of rows deleted. use closes the statement afterwards.
     */
    fun deleteById(id: Long): Int {
        database.assertNotSuspendingTransaction()
        return database.compileStatement("DELETE FROM BlogDonates WHERE _id = ?").use { stmt ->
            stmt.bindLong(1, id)
            stmt.executeUpdateDelete()
        }
    }

    /** Drops the tail of the list: every row at position [offset] or later. */
    fun deleteAll(offset: Int) {
        // The offset is bound before the outer try opens. Inside it, the inner finally ends the
        // transaction whether or not the delete succeeded, and the outer finally then returns the
        // statement to the pool.
        database.assertNotSuspendingTransaction()
        val _stmt = deleteAllStatement.acquire()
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
            deleteAllStatement.release(_stmt)
        }
    }

    /**
     * Finds columns by name, not position. getColumnIndex returns -1 for a column the query did
     * not select, and that field then keeps its default instead of causing an exception. Only
     * targetServerId and serverId are checked with isNull and can become null; every other present
     * column is read directly.
     */
    fun readBlogDonate(cursor: Cursor): BlogDonate {
        val indexUserId = getColumnIndex(cursor, "userId")
        val indexType = getColumnIndex(cursor, "type")
        val indexTargetServerId = getColumnIndex(cursor, "targetServerId")
        val indexAmount = getColumnIndex(cursor, "amount")
        val indexCreatedAt = getColumnIndex(cursor, "createdAt")
        val indexPosition = getColumnIndex(cursor, "position")
        val indexId = getColumnIndex(cursor, "_id")
        val indexServerId = getColumnIndex(cursor, "serverId")
        val indexGen = getColumnIndex(cursor, "gen")
        val result = BlogDonate()

        if (indexUserId != -1) {
            val _tmpUserId = cursor.getLong(indexUserId)
            result.localId = _tmpUserId
        }
        if (indexType != -1) {
            val _tmpType = cursor.getString(indexType)
            result.userServerId = _tmpType
        }
        if (indexTargetServerId != -1) {
            val _tmpTargetServerId = if (cursor.isNull(indexTargetServerId)) {
                null
            } else {
                cursor.getString(indexTargetServerId)
            }
            result.message = _tmpTargetServerId
        }
        if (indexAmount != -1) {
            // The value is stored as a double and only then becomes a BigDecimal, so its precision
            // is that of the double.
            val _tmpAmount = cursor.getDouble(indexAmount)
            result.amount = converters.doubleToBigDecimal(_tmpAmount)
        }
        if (indexCreatedAt != -1) {
            val _tmpCreatedAt = cursor.getLong(indexCreatedAt)
            result.createdTime = _tmpCreatedAt
        }
        if (indexPosition != -1) {
            val _tmpPosition = cursor.getInt(indexPosition)
            result.status = _tmpPosition
        }
        if (indexId != -1) {
            val _tmpNumId = cursor.getLong(indexId)
            result._id = _tmpNumId
        }
        if (indexServerId != -1) {
            val _tmpServerId = if (cursor.isNull(indexServerId)) {
                null
            } else {
                cursor.getString(indexServerId)
            }
            result.serverId = _tmpServerId
        }
        if (indexGen != -1) {
            val _tmpGen = cursor.getLong(indexGen)
            result.gen = _tmpGen
        }
        return result
    }

    /**
     * Fills targetsByTblId in place. Its keys are Target serverIds, and each key found in Targets
     * gets a newly read Target as its value.
     */
    fun loadTargetsByServerId(
        targetsByTblId: HashMap<String, Target?>
    ) {
        // With no keys, no query runs.
        if (targetsByTblId.isEmpty()) {
            return
        }
        // With more than 999 keys, recursiveFetchHashMap splits the map into smaller maps and
        // passes each back into this method, so no single query binds more than 999 parameters.
        // For example, 2500 keys lead to several calls of at most 999 keys each.
        if (targetsByTblId.size > 999) {
            recursiveFetchHashMap(targetsByTblId, false) { loadTargetsByServerId(it) }
            return
        }
        val _stringBuilder = StringUtils.newBuilder(
            "SELECT `owner`,`blog`,`currentSum`,`targetSum`,`description`,`createdAt`,`finishTime`,`type`,`priority`,`currencyPrice`,`isOwner`,`position`,`_id`,`serverId`,`gen` FROM `Targets` WHERE `serverId` IN ("
        )
        val _inputSize = targetsByTblId.size
        // Appends one comma-separated ? per key; with 3 keys the SQL ends in IN (?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        val _sql = _stringBuilder.append(")").toString()
        val _argCount = 0 + _inputSize
        val _statement = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex = 1
        // Binds the keys in map iteration order, starting at index 1, one per placeholder.
        for (_item in targetsByTblId.keys) {
            _statement.bindString(_argIndex, _item)
            _argIndex++
        }
        query(database, _statement, false).use { _cursor ->
            val _itemKeyIndex = getColumnIndex(_cursor, "serverId")
            // Without a serverId column no row can be matched to a key, so the method returns and
            // leaves the map as it was.
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed positions follow the SELECT list, from 0 for owner to 14 for gen. Any
            // change to that list needs these numbers changed to match.
            val _columnIndexOfOwnerId = 0
            val _columnIndexOfBlogId = 1
            val _columnIndexOfCurrentSum = 2
            val _columnIndexOfTargetSum = 3
            val _columnIndexOfDescription = 4
            val _columnIndexOfCreatedTime = 5
            val _columnIndexOfEndTime = 6
            val _columnIndexOfType = 7
            val _columnIndexOfSortOrder = 8
            val _columnIndexOfCurrency = 9
            val _columnIndexOfIsCompleted = 10
            val _columnIndexOfPosition = 11
            val _columnIndexOfId = 12
            val _columnIndexOfServerId = 13
            val _columnIndexOfGen = 14
            while (_cursor.moveToNext()) {
                val _tmpKey = if (_cursor.isNull(_itemKeyIndex)) {
                    null
                } else {
                    _cursor.getString(_itemKeyIndex)
                }
                // Skips rows whose serverId is null or not among the keys. A key with no matching
                // row keeps its earlier value, and if two rows share a serverId the later row
                // replaces the earlier one.
                if (_tmpKey != null && targetsByTblId.containsKey(_tmpKey)) {
                    val _item_1: Target
                    _item_1 = Target()
                    val _tmpOwnerId: Long?
                    if (_cursor.isNull(_columnIndexOfOwnerId)) {
                        _tmpOwnerId = null
                    } else {
                        _tmpOwnerId = _cursor.getLong(_columnIndexOfOwnerId)
                    }
                    _item_1.goalId = _tmpOwnerId
                    val _tmpBlogId: Long?
                    if (_cursor.isNull(_columnIndexOfBlogId)) {
                        _tmpBlogId = null
                    } else {
                        _tmpBlogId = _cursor.getLong(_columnIndexOfBlogId)
                    }
                    _item_1.endTime = _tmpBlogId
                    val _tmp = _cursor.getDouble(_columnIndexOfCurrentSum)
                    _item_1.amount = converters.doubleToBigDecimal(_tmp)
                    val _tmp_1 = _cursor.getDouble(_columnIndexOfTargetSum)
                    _item_1.collectedAmount = converters.doubleToBigDecimal(_tmp_1)
                    val _tmpDescription = _cursor.getString(_columnIndexOfDescription)
                    _item_1.description = _tmpDescription
                    val _tmpCreatedTime = _cursor.getLong(_columnIndexOfCreatedTime)
                    _item_1.blogId = _tmpCreatedTime
                    val _tmpEndTime: Long?
                    if (_cursor.isNull(_columnIndexOfEndTime)) {
                        _tmpEndTime = null
                    } else {
                        _tmpEndTime = _cursor.getLong(_columnIndexOfEndTime)
                    }
                    _item_1.createdTime = _tmpEndTime
                    val _tmp_2 = _cursor.getString(_columnIndexOfType)
                    _item_1.type = converters.toTargetType(_tmp_2)
                    val _tmpPriority = _cursor.getLong(_columnIndexOfSortOrder)
                    _item_1.sortOrder = _tmpPriority
                    val _tmpCurrency = _cursor.getString(_columnIndexOfCurrency)
                    _item_1.currency = _tmpCurrency
                    val _tmp_3 = _cursor.getInt(_columnIndexOfIsCompleted)
                    // The flag is stored as an integer, and any non-zero value becomes true.
                    _item_1.isCompleted = (_tmp_3 != 0)
                    val _tmpPosition = _cursor.getInt(_columnIndexOfPosition)
                    _item_1.count = _tmpPosition
                    val _tmpNumId = _cursor.getLong(_columnIndexOfId)
                    _item_1._id = _tmpNumId
                    val _tmpServerId: String?
                    if (_cursor.isNull(_columnIndexOfServerId)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(_columnIndexOfServerId)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen = _cursor.getLong(_columnIndexOfGen)
                    _item_1.gen = _tmpGen
                    targetsByTblId.put(_tmpKey, _item_1)
                }
            }
        }
    }

    /**
     * Same pattern as loadTargetsByServerId, but keyed by the local `_id` of Users and filling a
     * LongSparseArray.
     */
    fun loadUsersById(
        usersByTblId: LongSparseArray<User?>
    ) {
        if (usersByTblId.isEmpty()) {
            return
        }
        // Splits key sets larger than 999 the same way as loadTargetsByServerId, but with the
        // LongSparseArray form of the helper.
        if (usersByTblId.size() > 999) {
            recursiveFetchLongSparseArray(usersByTblId, false) { loadUsersById(it) }
            return
        }
        val _stringBuilder = StringUtils.newBuilder(
            "SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN ("
        )
        // The closing parenthesis is handed to appendKeyedValue instead of being appended here.
        // Its return value is taken as the number of arguments to bind.
        val _inputSize = AppHelpers.appendKeyedValue(usersByTblId, _stringBuilder, ")")
        val _sql = _stringBuilder.toString()
        val _argCount = 0 + _inputSize
        val _statement = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex = 1
        // Walks the array by index. writeFieldAndSum returns the next argument index, which is
        // passed back in for the next entry.
        for (i in 0 until usersByTblId.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(usersByTblId, i, _statement, _argIndex, _argIndex, 1)
        }
        query(database, _statement, false).use { _cursor ->
            val _itemKeyIndex = getColumnIndex(_cursor, "_id")
            // Without an _id column no row can be matched, so the array is left as it was.
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfLocalId = 0
            val _columnIndexOfName = 1
            val _columnIndexOfEmail = 2
            val _columnIndexOfIsBlocked = 3
            val _columnIndexOfIsVerified = 4
            val _columnIndexOfId = 5
            val _columnIndexOfServerId = 6
            val _columnIndexOfGen = 7
            while (_cursor.moveToNext()) {
                val _tmpKey: Long
                // The key is read with getLong and has no null check.
                _tmpKey = _cursor.getLong(_itemKeyIndex)
                if (usersByTblId.containsKey(_tmpKey)) {
                    val _item_1: User
                    _item_1 = User()
                    val _tmpLocalId = _cursor.getLong(_columnIndexOfLocalId)
                    _item_1.localId = _tmpLocalId
                    val _tmpName = _cursor.getString(_columnIndexOfName)
                    _item_1.name = _tmpName
                    val _tmpEmail = _cursor.getString(_columnIndexOfEmail)
                    _item_1.avatarUrl = _tmpEmail
                    val _tmp = _cursor.getInt(_columnIndexOfIsBlocked)
                    // Both flags are stored as integers, and any non-zero value becomes true.
                    _item_1.isBlocked = (_tmp != 0)
                    val _tmp_1 = _cursor.getInt(_columnIndexOfIsVerified)
                    _item_1.isVerified = (_tmp_1 != 0)
                    val _tmpNumId = _cursor.getLong(_columnIndexOfId)
                    _item_1._id = _tmpNumId
                    val _tmpServerId: String?
                    if (_cursor.isNull(_columnIndexOfServerId)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(_columnIndexOfServerId)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen = _cursor.getLong(_columnIndexOfGen)
                    _item_1.gen = _tmpGen
                    // Replaces the value of the matched id with the loaded User. Ids with no row
                    // keep their previous value.
                    usersByTblId.put(_tmpKey, _item_1)
                }
            }
        }
    }
}
