/*
 * Maps rows of the Targets table to Target objects and writes Target objects back through two
 * adapters built in init. Rows are read in two ways: SimpleSQLiteQuery calls go through
 * readTarget, which tolerates missing columns, while getTargetsByBlogId and the server-id branch
 * of getTargetsByBlog map each row inline and throw if an expected column is absent.
 * getTargetsByBlog chooses between a lookup by local blog id and a join on the blog's server id.
 * Money columns pass through the shared converters to BigDecimal, and the type column through
 * converters.toTargetType.
 */
package app.db.dao

import entity.Entity

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import androidx.room.RoomSQLiteQuery
import android.database.Cursor
import app.cache.entities.SyncableEntity
import app.cache.entities.Target
import app.database.Converters
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase

class TargetDao(
    database: AppDatabase,
) : app.db.dao.BaseEntityDao<Target>("Targets") {

    val database: androidx.room.RoomDatabase

    /**
     * Supplies doubleToBigDecimal for the two money columns and toTargetType for the type column
     * on every read path here.
     */
    val converters: Converters

    val insertAdapter: MultiTableInsertAdapter

    val updateAdapter: EntityUpdateAdapters

    init {
        this.database = database
        this.converters = Converters
        // Receives the DAO itself as well as the database; insertRow is its only caller in this
        // class.
        this.insertAdapter=MultiTableInsertAdapter(this, database, 20)
        // created but not stored
        EntityWriteAdapter(database, false, 1)
        // Also built with this DAO; updateRow returns its handle result unchanged.
        this.updateAdapter=EntityUpdateAdapters(this, database, 20)
    }

    override fun createEntity(): Target = Target()

    /**
     * Fills a Target from the cursor's current row, skipping any column whose index is -1 so those
     * fields keep new Target() defaults. Column and property names differ: owner fills goalId,
     * blog fills endTime, createdAt fills blogId, finishTime fills createdTime, priority fills
     * sortOrder, currencyPrice fills currency, isOwner fills isCompleted and position fills count.
     * The inline loops in getTargetsByBlogId and getTargetsByBlog repeat this mapping column for
     * column, so all three must change together.
     */
    fun readTarget(cursor: Cursor): Target {
        val ownerIdx = getColumnIndex(cursor, "owner")
        val blogIdx = getColumnIndex(cursor, "blog")
        val currentSumIdx = getColumnIndex(cursor, "currentSum")
        val targetSumIdx = getColumnIndex(cursor, "targetSum")
        val descriptionIdx = getColumnIndex(cursor, "description")
        val createdAtIdx = getColumnIndex(cursor, "createdAt")
        val finishTimeIdx = getColumnIndex(cursor, "finishTime")
        val typeIdx = getColumnIndex(cursor, "type")
        val priorityIdx = getColumnIndex(cursor, "priority")
        val currencyPriceIdx = getColumnIndex(cursor, "currencyPrice")
        val isOwnerIdx = getColumnIndex(cursor, "isOwner")
        val positionIdx = getColumnIndex(cursor, "position")
        val idIdx = getColumnIndex(cursor, "_id")
        val serverIdIdx = getColumnIndex(cursor, "serverId")
        val genIdx = getColumnIndex(cursor, "gen")
        val entity = Target()
        if (ownerIdx != -1) {
            // Checked for NULL first so an empty owner column yields null rather than a number.
            entity.goalId = if (cursor.isNull(ownerIdx)) null else cursor.getLong(ownerIdx)
        }
        if (blogIdx != -1) {
            entity.endTime = if (cursor.isNull(blogIdx)) null else cursor.getLong(blogIdx)
        }
        if (currentSumIdx != -1) {
            // Money is read as a double and turned into BigDecimal: currentSum becomes amount and
            // targetSum becomes collectedAmount.
            val tmp = cursor.getDouble(currentSumIdx)
            entity.amount = converters.doubleToBigDecimal(tmp)
        }
        if (targetSumIdx != -1) {
            val tmp_1 = cursor.getDouble(targetSumIdx)
            entity.collectedAmount = converters.doubleToBigDecimal(tmp_1)
        }
        if (descriptionIdx != -1) {
            entity.description = cursor.getString(descriptionIdx)
        }
        if (createdAtIdx != -1) {
            entity.blogId = cursor.getLong(createdAtIdx)
        }
        if (finishTimeIdx != -1) {
            entity.createdTime = if (cursor.isNull(finishTimeIdx)) null else cursor.getLong(finishTimeIdx)
        }
        if (typeIdx != -1) {
            val tmp_2 = cursor.getString(typeIdx)
            entity.type = converters.toTargetType(tmp_2)
        }
        if (priorityIdx != -1) {
            entity.sortOrder = cursor.getLong(priorityIdx)
        }
        if (currencyPriceIdx != -1) {
            entity.currency = cursor.getString(currencyPriceIdx)
        }
        if (isOwnerIdx != -1) {
            val tmp_3 = cursor.getInt(isOwnerIdx)
            // Any nonzero stored int counts as true, so 1 gives isCompleted true and 0 gives
            // false.
            entity.isCompleted = tmp_3 != 0
        }
        if (positionIdx != -1) {
            entity.count = cursor.getInt(positionIdx)
        }
        if (idIdx != -1) {
            entity._id = cursor.getLong(idIdx)
        }
        if (serverIdIdx != -1) {
            entity.serverId = if (cursor.isNull(serverIdIdx)) null else cursor.getString(serverIdIdx)
        }
        if (genIdx != -1) {
            entity.gen = cursor.getLong(genIdx)
        }
        return entity
    }

    /**
     * Returns targets whose blog column equals blogId, ordered by position, or an empty list when
     * none match. Unlike readTarget, each column index is resolved once with
     * getColumnIndexOrThrow, so a result missing any of these columns fails with an exception
     * instead of leaving fields at defaults.
     */
    fun getTargetsByBlogId(blogId: Long): ArrayList<Target> {
        // The query object comes from RoomSQLiteQuery's pool and is handed back by release in the
        // finally block once the cursor is closed.
        val _statement = RoomSQLiteQuery.acquire("SELECT t.* FROM Targets t WHERE t.blog = ? ORDER BY t.position", 1)
        _statement.bindLong(1, blogId)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        try {
            val _cursorIndexOfOwner = getColumnIndexOrThrow(_cursor, "owner")
            val _cursorIndexOfBlog = getColumnIndexOrThrow(_cursor, "blog")
            val _cursorIndexOfCurrentSum = getColumnIndexOrThrow(_cursor, "currentSum")
            val _cursorIndexOfTargetSum = getColumnIndexOrThrow(_cursor, "targetSum")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfFinishTime = getColumnIndexOrThrow(_cursor, "finishTime")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfPriority = getColumnIndexOrThrow(_cursor, "priority")
            val _cursorIndexOfCurrencyPrice = getColumnIndexOrThrow(_cursor, "currencyPrice")
            val _cursorIndexOfIsOwner = getColumnIndexOrThrow(_cursor, "isOwner")
            val _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfGen = getColumnIndexOrThrow(_cursor, "gen")
            // Presized to the row count; each loop pass reads the current row into a fresh Target.
            val _result = ArrayList<Target>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: Target
                _item = Target()
                _item.goalId = if (_cursor.isNull(_cursorIndexOfOwner)) null else _cursor.getLong(_cursorIndexOfOwner)
                _item.endTime = if (_cursor.isNull(_cursorIndexOfBlog)) null else _cursor.getLong(_cursorIndexOfBlog)
                val _tmp = _cursor.getDouble(_cursorIndexOfCurrentSum)
                _item.amount = (converters.doubleToBigDecimal(_tmp))
                val _tmp_1 = _cursor.getDouble(_cursorIndexOfTargetSum)
                _item.collectedAmount = (converters.doubleToBigDecimal(_tmp_1))
                _item.description = _cursor.getString(_cursorIndexOfDescription)
                _item.blogId = _cursor.getLong(_cursorIndexOfCreatedAt)
                _item.createdTime = if (_cursor.isNull(_cursorIndexOfFinishTime)) null else _cursor.getLong(_cursorIndexOfFinishTime)
                val _tmp_2 = _cursor.getString(_cursorIndexOfType)
                _item.type = converters.toTargetType(_tmp_2)
                _item.sortOrder = _cursor.getLong(_cursorIndexOfPriority)
                _item.currency = _cursor.getString(_cursorIndexOfCurrencyPrice)
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsOwner)
                _item.isCompleted = _tmp_3 != 0
                _item.count = _cursor.getInt(_cursorIndexOfPosition)
                _item._id = _cursor.getLong(_cursorIndexOfId)
                _item.serverId = if (_cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(_cursorIndexOfServerId)
                _item.gen = _cursor.getLong(_cursorIndexOfGen)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            // Released after close on every path, including when a column lookup throws.
            _statement.release()
        }
    }

    /**
     * The adapter call sits between database.beginTransaction() and database.endTransaction(). r() is reached only when it
     * returns normally, while l() runs on every path.
     */
    override fun insertRow(entity_: Entity): Long {
        // A non-Target argument throws ClassCastException before any transaction starts. The id
        // from insertAndReturnId reaches the caller only after the finally has ended the
        // transaction, which commits because setTransactionSuccessful ran.
        val entity = entity_ as Target
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = insertAdapter.insertAndReturnId(entity)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same transaction shape as insertRow, but the entity goes to updateAdapter.handle; if handle
     * throws, the transaction ends without being marked successful and no change is kept.
     */
    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as Target
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _tmpResult = updateAdapter.handle(entity)
            database.setTransactionSuccessful()
            return _tmpResult
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the first column of the first row as an Int, or 0 when the query yields no rows.
     */
    override fun executeUpdate(sql: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, sql, false)
        try {
            return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
            _cursor.close()
        }
    }

    /**
     * Maps only the first row through readTarget; null means the query returned nothing, and any
     * later rows are ignored.
     */
    override fun queryRow(sql: SimpleSQLiteQuery): Target? {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, sql, false)
        try {
            return if (_cursor.moveToFirst()) readTarget(_cursor) else null
        } finally {
            _cursor.close()
        }
    }

    /**
     * Maps every row through readTarget, so a projection missing some Targets columns still loads,
     * with those fields left at defaults.
     */
    override fun queryRows(sql: SimpleSQLiteQuery): ArrayList<Target> {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, sql, false)
        try {
            val _result = ArrayList<Target>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item = readTarget(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }


    /**
     * The argument is the blog itself, not an id. A positive local _id wins: for example, _id 7
     * goes straight to getTargetsByBlogId(7). With _id 0 or less, the blog's serverId is used to
     * join Blogs to Targets, and with no serverId either the result is an empty list. The element
     * type is nullable, but no null elements are added here.
     */
    fun getTargetsByBlog(blogId: SyncableEntity): List<Target?> {
        val blogLocalId = blogId._id
        if (blogLocalId > 0) {
            return getTargetsByBlogId(blogLocalId)
        }
        val blogServerId = blogId.serverId
            ?: return emptyList<Target?>()
        // The serverId test sits in the ON clause of an inner join, so only targets of the blog
        // with that server id come back, ordered by position. t.* keeps the column set equal to
        // the Targets table, so the index lookups below resolve.
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT t.* FROM Blogs b JOIN Targets t ON b._id = t.blog and b.serverId = ? ORDER BY t.position",
            1,
        )
        _statement.bindString(1, blogServerId)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        try {
            val _cursorIndexOfOwner = getColumnIndexOrThrow(_cursor, "owner")
            val _cursorIndexOfBlog = getColumnIndexOrThrow(_cursor, "blog")
            val _cursorIndexOfCurrentSum = getColumnIndexOrThrow(_cursor, "currentSum")
            val _cursorIndexOfTargetSum = getColumnIndexOrThrow(_cursor, "targetSum")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfFinishTime = getColumnIndexOrThrow(_cursor, "finishTime")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfPriority = getColumnIndexOrThrow(_cursor, "priority")
            val _cursorIndexOfCurrencyPrice = getColumnIndexOrThrow(_cursor, "currencyPrice")
            val _cursorIndexOfIsOwner = getColumnIndexOrThrow(_cursor, "isOwner")
            val _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfGen = getColumnIndexOrThrow(_cursor, "gen")
            // Same inline mapping as getTargetsByBlogId; any change to column handling has to be
            // made here, there and in readTarget.
            val _result = ArrayList<Target>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: Target
                _item = Target()
                _item.goalId = if (_cursor.isNull(_cursorIndexOfOwner)) null else _cursor.getLong(_cursorIndexOfOwner)
                _item.endTime = if (_cursor.isNull(_cursorIndexOfBlog)) null else _cursor.getLong(_cursorIndexOfBlog)
                val _tmp = _cursor.getDouble(_cursorIndexOfCurrentSum)
                _item.amount = (converters.doubleToBigDecimal(_tmp))
                val _tmp_1 = _cursor.getDouble(_cursorIndexOfTargetSum)
                _item.collectedAmount = (converters.doubleToBigDecimal(_tmp_1))
                _item.description = _cursor.getString(_cursorIndexOfDescription)
                _item.blogId = _cursor.getLong(_cursorIndexOfCreatedAt)
                _item.createdTime = if (_cursor.isNull(_cursorIndexOfFinishTime)) null else _cursor.getLong(_cursorIndexOfFinishTime)
                val _tmp_2 = _cursor.getString(_cursorIndexOfType)
                _item.type = converters.toTargetType(_tmp_2)
                _item.sortOrder = _cursor.getLong(_cursorIndexOfPriority)
                _item.currency = _cursor.getString(_cursorIndexOfCurrencyPrice)
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsOwner)
                _item.isCompleted = _tmp_3 != 0
                _item.count = _cursor.getInt(_cursorIndexOfPosition)
                _item._id = _cursor.getLong(_cursorIndexOfId)
                _item.serverId = if (_cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(_cursorIndexOfServerId)
                _item.gen = _cursor.getLong(_cursorIndexOfGen)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            // The pooled query is released only after the cursor is closed, also when mapping
            // throws.
            _statement.release()
        }
    }
}
