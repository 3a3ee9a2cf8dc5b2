/*
 * Reads and writes Level rows in the Levels table through a Room database. Two queries select the
 * levels of one blog: one by local blog id, the other by the blog's serverId through a join with
 * Blogs. Both decode every column strictly. Generic SQL from the base class goes through
 * queryRows, queryRow and executeUpdate, where mapLevel decodes only the columns that are present.
 * Inserts and updates go through adapters built in init, each wrapped in a database transaction.
 * Each query asserts it is not inside a suspending transaction and closes its cursor in a finally
 * block.
 */
package app.db.dao

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.Level
import app.cache.entities.SubscriptionFlag
import app.cache.entities.SyncableEntity
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.Converters
import entity.Entity
import app.db.query.DatabaseConfig
import app.storage2.Flags32
import androidx.room.RoomSQLiteQuery
import to.telnetor.android.data.db.AppDatabase_Impl

/**
 * Passes the Levels table name to the base DAO. database supplies the connection, the transactions
 * and the instance given to both adapters.
 */
class LevelDao(
    val database: AppDatabase_Impl
) : BaseEntityDao<Level>("Levels") {
    /**
     * Shared converter object, used here only to turn the price and discountPrice doubles into the
     * price and totalAmount fields.
     */
    val converter: Converters = Converters

    /**
     * Built in init from this DAO and the database. insertRow is its only caller here.
     */
    val insertAdapter: MultiTableInsertAdapter

    /**
     * Built in init from this DAO and the database. updateRow is its only caller here.
     */
    val updateAdapter: EntityUpdateAdapters

    init {

        insertAdapter = MultiTableInsertAdapter(this, this.database)

        // Created for its side effects; the instance is not kept.
        DatabaseConfig(this.database, false, 27)

        this.updateAdapter = EntityUpdateAdapters(this, this.database)
    }

    /**
     * Returns a new, empty Level on every call.
     */
    override fun createEntity(): Entity {
        return Level()
    }

    /**
     * Loads every level whose blog column equals ownerId, ordered by the position column. An id
     * that matches no rows yields an empty list.
     */
    fun getLevelsByBlogId(ownerId: Long): ArrayList<Level> {
        val arrayList: ArrayList<Level>
        val sql: String = "SELECT * FROM Levels l WHERE blog = ? ORDER BY l.position"
        // Acquires a pooled statement with one bind slot. The finally block releases it after the
        // cursor closes, so the pool entry comes back on both success and exception.
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)


        // SQLite bind indexes start at 1, matching the single ? in the WHERE clause.
        statement.bindLong(1, ownerId);

        // Room rejects this blocking read when it is called from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction()
        val cursor = query(this.database, statement, false);
        try {

            // All 21 column indexes are resolved once, before the loop. A missing column throws
            // here, before any row is read, so any change to the Levels schema must be mirrored in
            // this list.
            val columnIndexOrThrow = getColumnIndexOrThrow(cursor, "archivedAt")
            val columnIndexOrThrow2 = getColumnIndexOrThrow(cursor, "promoId")
            val columnIndexOrThrow3 = getColumnIndexOrThrow(cursor, "createAt")
            val columnIndexOrThrow4 = getColumnIndexOrThrow(cursor, "owner")
            val columnIndexOrThrow5 = getColumnIndexOrThrow(cursor, "blog")

            val columnIndexOrThrow6 = getColumnIndexOrThrow(cursor, "data");
            val columnIndexOrThrow7 = getColumnIndexOrThrow(cursor, "name")
            val columnIndexOrThrow8 = getColumnIndexOrThrow(cursor, "price")

            val columnIndexOrThrow9 = getColumnIndexOrThrow(cursor, "currencyPrice")
            val columnIndexOrThrow10 = getColumnIndexOrThrow(cursor, "offTime")
            val columnIndexOrThrow11 = getColumnIndexOrThrow(cursor, "promoDescription")

            val columnIndexOrThrow12 = getColumnIndexOrThrow(cursor, "promoActivationsLeft")

            val columnIndexOrThrow13 = getColumnIndexOrThrow(cursor, "discountPercent")
            val columnIndexOrThrow14 = getColumnIndexOrThrow(cursor, "discountPrice")

            val columnIndexOrThrow15 = getColumnIndexOrThrow(cursor, "discountEndTime")

            val columnIndexOrThrow16 = getColumnIndexOrThrow(cursor, "trialDays")
            val columnIndexOrThrow17 = getColumnIndexOrThrow(cursor, "flags")

            val columnIndexOrThrow18 = getColumnIndexOrThrow(cursor, "position")
            val columnIndexOrThrow19 =getColumnIndexOrThrow(cursor, "_id")

            val columnIndexOrThrow20 = getColumnIndexOrThrow(cursor, "serverId")
            val columnIndexOrThrow21 = getColumnIndexOrThrow(cursor, "gen")

            // Presized to the row count so the list does not grow while the loop appends.
            arrayList = ArrayList<Level>(cursor.count)
            while (cursor.moveToNext()) {
                val level: Level = Level()
                // Columns and fields pair as in mapLevel: archivedAt fills blogId, promoId fills
                // title, and so on. Reordering either side changes what each field holds.
                level.blogId = if (cursor.isNull(columnIndexOrThrow)) {
                    null
                } else {
                    cursor.getLong(columnIndexOrThrow)
                }


                level.title = if (cursor.isNull(columnIndexOrThrow2)) {
                    null
                } else {
                    cursor.getString(columnIndexOrThrow2)
                }

                // createAt, data, name, price, currencyPrice, flags, position, _id and gen are
                // read without an isNull check, unlike the nullable columns around them.
                level.order = cursor.getLong(columnIndexOrThrow3)

                level.createdTime = if (cursor.isNull(columnIndexOrThrow4)) {
                    null
                } else {
                    cursor.getLong(columnIndexOrThrow4)
                }

                level.updatedTime = if (cursor.isNull(columnIndexOrThrow5)) {
                    null
                } else {
                    cursor.getLong(columnIndexOrThrow5)
                }


                level.data = cursor.getString(columnIndexOrThrow6)


                val value = cursor.getString(columnIndexOrThrow7)
                level.name = value
                // price is read as a primitive double, so it always reaches the converter as a
                // non-null value.
                val d = cursor.getDouble(columnIndexOrThrow8)

                level.price = this.converter.doubleToBigDecimal(d)


                val value2 = cursor.getString(columnIndexOrThrow9)
                level.currency = value2

                level.minAmount = if (cursor.isNull(columnIndexOrThrow10)) {
                    null
                } else {
                    cursor.getLong(columnIndexOrThrow10)
                }

                level.slug =
                    if (cursor.isNull(columnIndexOrThrow11)) {
                        null
                    } else {
                        cursor.getString(columnIndexOrThrow11)
                    }

                level.rank =
                    if (cursor.isNull(columnIndexOrThrow12)) {
                        null
                    } else {
                        cursor.getInt(columnIndexOrThrow12)
                    }

                level.position =
                    if (cursor.isNull(columnIndexOrThrow13)) {
                        null
                    } else {
                        cursor.getInt(columnIndexOrThrow13)
                    }

                // A NULL discountPrice stays a null Double, so the converter receives null for it
                // rather than a number.
                var totalAmountValue: Double? = null
                val totalAmountIsNull = cursor.isNull(columnIndexOrThrow14)
                if (!totalAmountIsNull) {
                    totalAmountValue = cursor.getDouble(columnIndexOrThrow14)
                }

                level.totalAmount = converter.doubleToBigDecimal(totalAmountValue)

                level.postsCount =
                    if (cursor.isNull(columnIndexOrThrow15)) {
                        null
                    } else {
                        cursor.getLong(columnIndexOrThrow15)
                    }

                level.donatesCount =
                    if (cursor.isNull(columnIndexOrThrow16)) {
                        null
                    } else {
                        cursor.getInt(columnIndexOrThrow16)
                    }

                // The raw flags integer is wrapped in Flags32 together with the SubscriptionFlag
                // class before it is stored in attributes.
                val flags = cursor.getInt(columnIndexOrThrow17)
                val b = Flags32(flags, SubscriptionFlag::class.java)
                level.attributes = b;

                // The position column fills count, while discountPercent fills position. The ORDER
                // BY sorts on the column, not on the field of the same name.
                level.count = cursor.getInt(columnIndexOrThrow18)
                level._id = cursor.getLong(columnIndexOrThrow19)

                level.serverId = if (cursor.isNull(columnIndexOrThrow20)) {
                    null
                } else {
                    cursor.getString(columnIndexOrThrow20)
                }

                level.gen = cursor.getLong(columnIndexOrThrow21)

                arrayList.add(level)
            }
        } finally {

            // The cursor is closed before the statement is released, so the pooled statement is
            // returned only once nothing reads from it.
            cursor.close();
            statement.release();
        }
        return arrayList
    }

    /**
     * Runs caller-built SQL and maps each row with mapLevel, so projections that omit columns are
     * accepted. An empty result gives an empty list.
     */
    override fun queryRows(sql: SimpleSQLiteQuery): ArrayList<Level> {
        val arrayList: ArrayList<Level>

        this.database.assertNotSuspendingTransaction()

        // A SimpleSQLiteQuery is not taken from the statement pool, so only the cursor needs
        // closing here.
        val cursor = query(this.database, sql, false)
        try {
            arrayList = ArrayList<Level>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(mapLevel(cursor))
            }
        } finally {
            cursor.close()
        }

        return arrayList
    }

    /**
     * Reads only the first row and ignores any further rows. An empty result returns null.
     */
    override fun queryRow(sql: SimpleSQLiteQuery): Entity? {

        var level: Level? = null
        this.database.assertNotSuspendingTransaction()

        val cursor = query(this.database, sql, false)
        try {
            if (cursor.moveToFirst()) {
                level = mapLevel(cursor)
            }
        } finally {
            cursor.close()
        }
        return level
    }


    /**
     * Selects levels through the Blogs table, matching on the blog's serverId instead of its local
     * _id. Example: an entity with _id 0 and a null serverId skips the local lookup and returns an
     * empty list without querying.
     */
    fun getLevelsByBlog(blogId: SyncableEntity): List<Level> {
        // The lookup by local id runs first, but its result is not used.
        if(blogId._id > 0){
            getLevelsByBlogId(blogId._id)
        }
        val serverId = blogId.serverId
        // With no serverId the join cannot match a blog, so the empty list is returned before any
        // statement is acquired.
        if(serverId == null){
            return listOf<Level>()
        }

        // l.* keeps Blogs columns such as b._id out of the result, so the _id index below resolves
        // to the level's own id. The serverId test sits in the ON clause of an inner join, which
        // filters rows just as a WHERE clause would.
        val _sql = "SELECT l.* FROM Blogs b JOIN Levels l ON b._id = l.blog and b.serverId = ? ORDER BY l.position"

        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)

        _statement.bindString(1, serverId);

        this.database.assertNotSuspendingTransaction()

        val _cursor = query(this.database, _statement, false)
        try {
            // Uses the same strict column list as getLevelsByBlogId, resolved once. A missing
            // column throws before any row is read.
            val _cursorIndexOfArchivedAt = getColumnIndexOrThrow(_cursor, "archivedAt")
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "promoId")
            val _cursorIndexOfCreateAt = getColumnIndexOrThrow(_cursor, "createAt")
            val _cursorIndexOfCustomerId = getColumnIndexOrThrow(_cursor, "owner")
            val _cursorIndexOfBlogId = getColumnIndexOrThrow(_cursor, "blog")
            val _cursorIndexOfData = getColumnIndexOrThrow(_cursor, "data")
            val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_cursor, "price")
            val _cursorIndexOfCurrency = getColumnIndexOrThrow(_cursor, "currencyPrice")
            val _cursorIndexOfOffTime = getColumnIndexOrThrow(_cursor, "offTime")
            val _cursorIndexOfSlug = getColumnIndexOrThrow(_cursor, "promoDescription")
            val _cursorIndexOfRank = getColumnIndexOrThrow(_cursor, "promoActivationsLeft")
            val _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "discountPercent")
            val _cursorIndexOfTotalAmount = getColumnIndexOrThrow(_cursor, "discountPrice")
            val _cursorIndexOfPostsCount = getColumnIndexOrThrow(_cursor, "discountEndTime")
            val _cursorIndexOfDonatesCount = getColumnIndexOrThrow(_cursor, "trialDays")
            val _cursorIndexOfAttributes = getColumnIndexOrThrow(_cursor, "flags")
            val _cursorIndexOfCount = getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfId_1 = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfGen = getColumnIndexOrThrow(_cursor, "gen")
            val _result: ArrayList<Level> = ArrayList<Level>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Level = Level()
                _item.blogId = if (_cursor.isNull(_cursorIndexOfArchivedAt)) {
                    null
                } else {
                    _cursor.getLong(_cursorIndexOfArchivedAt)
                }

                _item.title = if (_cursor.isNull(_cursorIndexOfId)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfId)
                }

                _item.order = _cursor.getLong(_cursorIndexOfCreateAt)
                _item.createdTime = if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                    null
                } else {
                    _cursor.getLong(_cursorIndexOfCustomerId)
                }

                _item.updatedTime = if (_cursor.isNull(_cursorIndexOfBlogId)) {
                    null
                } else {
                    _cursor.getLong(_cursorIndexOfBlogId)
                }

                _item.data = _cursor.getString(_cursorIndexOfData)

                val value = _cursor.getString(_cursorIndexOfName)
                _item.name = value
                val d = _cursor.getDouble(_cursorIndexOfPrice)
                _item.price = converter.doubleToBigDecimal(d)

                val value2 = _cursor.getString(_cursorIndexOfCurrency)
                _item.currency = value2

                _item.minAmount = if (_cursor.isNull(_cursorIndexOfOffTime)) {
                    null
                } else {
                    _cursor.getLong(_cursorIndexOfOffTime)
                }

                _item.slug = if (_cursor.isNull(_cursorIndexOfSlug)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfSlug)
                }

                _item.rank = if (_cursor.isNull(_cursorIndexOfRank)) {
                    null
                } else {
                    _cursor.getInt(_cursorIndexOfRank)
                }

                _item.position = if (_cursor.isNull(_cursorIndexOfPosition)) {
                    null
                } else {
                    _cursor.getInt(_cursorIndexOfPosition)
                }

                // As in the other two decoders, a NULL discountPrice reaches the converter as
                // null.
                val totalAmountValue: Double? = if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                    null
                } else {
                    _cursor.getDouble(_cursorIndexOfTotalAmount)
                }

                _item.totalAmount = converter.doubleToBigDecimal(totalAmountValue)
                _item.postsCount = if (_cursor.isNull(_cursorIndexOfPostsCount)) {
                    null
                } else {
                    _cursor.getLong(_cursorIndexOfPostsCount)
                }

                _item.donatesCount = if (_cursor.isNull(_cursorIndexOfDonatesCount)) {
                    null
                } else {
                    _cursor.getInt(_cursorIndexOfDonatesCount)
                }


                val flags = _cursor.getInt(_cursorIndexOfAttributes)
                val b = Flags32(flags, SubscriptionFlag::class.java)
                _item.attributes = b;

                _item.count = _cursor.getInt(_cursorIndexOfCount)
                _item._id = _cursor.getLong(_cursorIndexOfId_1)

                _item.serverId = if (_cursor.isNull(_cursorIndexOfServerId)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfServerId)
                }

                _item.gen = _cursor.getLong(_cursorIndexOfGen)
                _result.add(_item)
            }
            // Returning inside try still runs the finally block, so the cursor and the pooled
            // statement are freed on both success and exception.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }

    }

    /**
     * The cast throws ClassCastException for any other Entity subtype, before a transaction
     * starts. If handle throws, endTransaction runs without setTransactionSuccessful and the
     * update is rolled back.
     */
    override fun updateRow(entity: Entity): Int {
        val level = entity as Level
        var returnValue: Int? = null
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            returnValue = this.updateAdapter.handle(level)
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
        }
        // Reached only when handle returned normally, since an exception leaves through the
        // finally block first.
        return returnValue!!
    }


    /**
     * Maps whatever columns the cursor carries. getColumnIndex yields -1 for an absent column, so
     * a partial projection leaves those fields at Level's defaults instead of throwing. The
     * column-to-field pairs here must match those in getLevelsByBlogId and getLevelsByBlog, or the
     * same row reads differently depending on the query path.
     */
    fun mapLevel(_cursor: Cursor): Level {
        val _item: Level = Level()
        val _cursorIndexOfArchivedAt = getColumnIndex(_cursor, "archivedAt")
        if (_cursorIndexOfArchivedAt != -1) {
            if (_cursor.isNull      (_cursorIndexOfArchivedAt)) {
                _item.blogId = null
            } else {
                _item.blogId = _cursor.getLong(_cursorIndexOfArchivedAt)
            }
        }

        val _cursorIndexOfId = getColumnIndex(_cursor, "promoId")
        if (_cursorIndexOfId != -1) {
            if (_cursor.isNull(_cursorIndexOfId)) {
                _item.title = null
            } else {
                _item.title = _cursor.getString(_cursorIndexOfId)
            }
        }

        val _cursorIndexOfCreateAt = getColumnIndex(_cursor, "createAt")
        if (_cursorIndexOfCreateAt != -1) {
            // Unlike the neighbouring nullable fields, order is read as a plain long whenever
            // createAt is projected.
            _item.order = _cursor.getLong(_cursorIndexOfCreateAt)
        }

        val _cursorIndexOfCustomerId = getColumnIndex(_cursor, "owner")
        if (_cursorIndexOfCustomerId != -1) {
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                _item.createdTime = null
            } else {
                _item.createdTime = _cursor.getLong(_cursorIndexOfCustomerId)
            }
        }

        val _cursorIndexOfBlogId = getColumnIndex(_cursor, "blog")
        if (_cursorIndexOfBlogId != -1) {
            if (_cursor.isNull(_cursorIndexOfBlogId)) {
                _item.updatedTime = null
            } else {
                _item.updatedTime = _cursor.getLong(_cursorIndexOfBlogId)
            }
        }

        val _cursorIndexOfData = getColumnIndex(_cursor, "data")
        if (_cursorIndexOfData != -1) {
            _item.data = _cursor.getString(_cursorIndexOfData)
        }

        //NAME
        val _cursorIndexOfName = getColumnIndex(_cursor, "name")

        if (_cursorIndexOfName != -1) {
            val value = _cursor.getString(_cursorIndexOfName)
            _item.name = value
        }

        //PRICE
        val _cursorIndexOfPrice = getColumnIndex(_cursor, "price")
        if (_cursorIndexOfPrice != -1) {
            val d = _cursor.getDouble(_cursorIndexOfPrice)
            _item.price = converter.doubleToBigDecimal(d)
        }

        //CURRENCY
        val _cursorIndexOfCurrency = getColumnIndex(_cursor, "currencyPrice")
        if (_cursorIndexOfCurrency != -1) {
            val value = _cursor.getString(_cursorIndexOfCurrency)
            _item.currency = value
        }


        val _cursorIndexOfOffTime = getColumnIndex(_cursor, "offTime")
        if (_cursorIndexOfOffTime != -1) {
            if (_cursor.isNull(_cursorIndexOfOffTime)) {
                _item.minAmount = null
            } else {
                _item.minAmount = _cursor.getLong(_cursorIndexOfOffTime)
            }
        }

        val _cursorIndexOfSlug = getColumnIndex(_cursor, "promoDescription")
        if (_cursorIndexOfSlug != -1) {
            if (_cursor.isNull(_cursorIndexOfSlug)) {
                _item.slug = null
            } else {
                _item.slug = _cursor.getString(_cursorIndexOfSlug)
            }
        }

        val _cursorIndexOfRank = getColumnIndex(_cursor, "promoActivationsLeft")
        if (_cursorIndexOfRank != -1) {
            if (_cursor.isNull(_cursorIndexOfRank)) {
                _item.rank = null
            } else {
                _item.rank = _cursor.getInt(_cursorIndexOfRank)
            }
        }

        val _cursorIndexOfPosition = getColumnIndex(_cursor, "discountPercent")
        if (_cursorIndexOfPosition != -1) {
            if (_cursor.isNull(_cursorIndexOfPosition)) {
                _item.position = null
            } else {
                _item.position = _cursor.getInt(_cursorIndexOfPosition)
            }
        }

        val _cursorIndexOfTotalAmount = getColumnIndex(_cursor, "discountPrice")
        if (_cursorIndexOfTotalAmount != -1) {
            var tmp: Double?
            if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                tmp = null
            } else {
                tmp = _cursor.getDouble(_cursorIndexOfTotalAmount)
            }
            // The converter receives null for a NULL discountPrice. An absent column leaves
            // totalAmount at Level's default.
            _item.totalAmount = converter.doubleToBigDecimal(tmp)
        }


        val _cursorIndexOfPostsCount = getColumnIndex(_cursor, "discountEndTime")
        if (_cursorIndexOfPostsCount != -1) {
            if (_cursor.isNull(_cursorIndexOfPostsCount)) {
                _item.postsCount = null
            } else {
                _item.postsCount = _cursor.getLong(_cursorIndexOfPostsCount)
            }
        }

        val _cursorIndexOfDonatesCount = getColumnIndex(_cursor, "trialDays")
        if (_cursorIndexOfDonatesCount != -1) {
            if (_cursor.isNull(_cursorIndexOfDonatesCount)) {
                _item.donatesCount = null
            } else {
                _item.donatesCount = _cursor.getInt(_cursorIndexOfDonatesCount)
            }
        }

        //ATTRIBUTES
        val _cursorIndexOfAttributes = getColumnIndex(_cursor, "flags")
        if (_cursorIndexOfAttributes != -1) {
            val value = _cursor.getInt(_cursorIndexOfAttributes)
            // Flags are wrapped only when the flags column is projected. Otherwise attributes
            // keeps Level's default.
            val b = Flags32(value, SubscriptionFlag::class.java)
            _item.attributes = b
        }

        val _cursorIndexOfCount = getColumnIndex(_cursor, "position")
        if (_cursorIndexOfCount != -1) {
            // As in the strict decoders, the position column fills count, and discountPercent
            // above fills position.
            _item.count = _cursor.getInt(_cursorIndexOfCount)
        }

        val index = getColumnIndex(
            _cursor,
            "_id"
        );


        if (index != -1) {
            _item._id = _cursor.getLong(index)
        }


        //SERVER_ID
        val _cursorIndexOfServerId = getColumnIndex(_cursor, "serverId")
        if (_cursorIndexOfServerId != -1) {
            if (_cursor.isNull(_cursorIndexOfServerId)) {
                _item.serverId = null
            } else {
                _item.serverId = _cursor.getString(_cursorIndexOfServerId)
            }
        }

        val _cursorIndexOfGen = getColumnIndex(_cursor, "gen")
        if (_cursorIndexOfGen != -1) {
            _item.gen = _cursor.getLong(_cursorIndexOfGen)
        }

        return _item
    }

    /**
     * Runs the statement as a query and returns the integer in the first column of its first row.
     * Example: a result whose first row holds 3 returns 3, and a result with no rows returns 0.
     */
    override fun executeUpdate(sql: SimpleSQLiteQuery): Int {
        var temp: Int? = null
        this.database.assertNotSuspendingTransaction()
        val _cursor = query(this.database, sql, false)
        try {
            if (_cursor.moveToFirst()) {
                temp = _cursor.getInt(0)
            }
            return temp ?: 0
        } finally {
            _cursor.close()
        }
    }

    /**
     * Casts to Level and inserts through insertAdapter inside a transaction, returning the id the
     * adapter reports. If the adapter throws, the transaction ends without being marked
     * successful, so it rolls back and the exception propagates.
     */
    override fun insertRow(entity: Entity): Long {

        val level :Level = entity as Level
        var returnValue: Long? = null
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            returnValue = this.insertAdapter.insertAndReturnId(level)
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
        }
        // Reached only after insertAndReturnId returned normally, for the same reason as in
        // updateRow.
        return returnValue!!

    }

}
