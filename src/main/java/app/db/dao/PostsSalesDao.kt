/*
 * Keeps PostSale rows of the PostsSales table and batch-loads Post and User rows by local _id. The
 * generic Entity methods cast their argument to PostSale. Inserts and updates run through adapters
 * built when the DAO is created, each in its own transaction, while reads turn every cursor row
 * into a PostSale with readPostSale. loadPostsById and loadUsersForPosts work the same way: they
 * receive a LongSparseArray whose keys are the wanted _id values, build an IN query with one
 * placeholder per key, and write the loaded objects back into that array. Key sets over 999 are
 * split into batches that call the same method again.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.Post
import app.cache.entities.PostSale
import app.cache.entities.User
import androidx.sqlite.db.SimpleSQLiteQuery
import app.core.StringUtils
import app.db.DatabaseTable
import app.database.Converters
import app.download.AppHelpers
import androidx.collection.LongSparseArray
import entity.Entity
import to.telnetor.android.data.db.AppDatabase_Impl

class PostsSalesDao(val database: AppDatabase_Impl) : DatabaseTable("PostsSales") {


    /**
     * Converter object used for BigDecimal amounts and for parsing the text columns of Posts into
     * typed fields.
     */
    val converters = Converters

    /**
     * Built once per DAO and reused by every insertRow call.
     */
    val insertAdapter = MultiTableInsertAdapter(this, database)

    init {
        // The deletion adapter is created but not kept.
        EntityDeleteOrUpdateAdapter(database, false, 20)
    }

    /**
     * Reused by updateRow; its handle result is returned to the caller.
     */
    val updateAdapter = EntityUpdateAdapters(this, database)

    /**
     * Pooled statement behind deleteAll; every acquire is matched by a release in a finally block.
     */
    val deleteAllStatement = PostsSqlStatement(database, 28)

    /**
     * Returns the first column of the first row as an Int, or 0 when the query gives no rows; use
     * closes the cursor either way.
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
     * Runs the insert in a transaction. If the adapter throws, the transaction is never marked
     * successful, so endTransaction rolls it back.
     */
    override fun insertRow(entity: Entity): Long {
        val entity = entity as PostSale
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
     * Presizes the list to cursor.count and maps each row with readPostSale. Columns the query
     * leaves out keep their PostSale defaults.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        val db = database
        db.assertNotSuspendingTransaction()
        query(db, query, false).use { cursor ->
            val result = ArrayList<Entity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(readPostSale(cursor))
            }
            return result
        }
    }

    /**
     * Uses only the first row; an empty cursor gives null.
     */
    override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        val db = database
        db.assertNotSuspendingTransaction()
        query(db, query, false).use { cursor ->
            if (cursor.moveToFirst()) {
                return readPostSale(cursor)
            } else {
                return null
            }
        }
    }

    /**
     * Same transaction pattern as insertRow; returns the count the update adapter reports.
     */
    override fun updateRow(entity: Entity): Int {
        val entity = entity as PostSale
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
     * Compiles a new statement per call, binds the id as parameter 1, returns the number of rows
     * deleted and closes the statement through use.
     */
    fun deleteById(id: Long): Int =
        database.compileStatement("DELETE FROM PostsSales WHERE _id = ?").use { it.bindLong(1, id); it.executeUpdateDelete() }

    /** Drops the tail of the list: every row at position [offset] or later. */
    fun deleteAll(offset: Int) {
        // The offset is bound before the outer try. After that, the transaction is always ended
        // and the statement always returned to the pool, even if the delete throws.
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
     * Finds columns by name. Any column the query did not select gives -1, and its field keeps the
     * PostSale default. The pairing of columns and fields is fixed here: for example, the amount
     * column becomes price through doubleToBigDecimal, while createdAt becomes amount as a plain
     * long. Any change to the table's columns needs a matching change here. No column here is
     * checked with isNull.
     */
    fun readPostSale(cursor: Cursor): PostSale {
        val indexPostId = getColumnIndex(cursor, "userId")
        val indexBuyerId = getColumnIndex(cursor, "postId")
        val indexPrice = getColumnIndex(cursor, "amount")
        val indexCreatedTime = getColumnIndex(cursor, "hash")
        val indexAmount = getColumnIndex(cursor, "createdAt")
        val indexQuantity = getColumnIndex(cursor, "position")
        val indexId = getColumnIndex(cursor, "_id")
        val indexGen = getColumnIndex(cursor, "gen")
        val result = PostSale()

        if (indexPostId != -1) {
            val _tmpPostId = cursor.getLong(indexPostId)
            result.postId = _tmpPostId
        }
        if (indexBuyerId != -1) {
            val _tmpBuyerId = cursor.getLong(indexBuyerId)
            result.buyerId = _tmpBuyerId
        }
        if (indexPrice != -1) {
            val _tmpPrice = cursor.getDouble(indexPrice)
            result.price = converters.doubleToBigDecimal(_tmpPrice)
        }
        if (indexCreatedTime != -1) {
            val _tmpCreatedTime = cursor.getLong(indexCreatedTime)
            result.createdTime = _tmpCreatedTime
        }
        if (indexAmount != -1) {
            val _tmpAmount = cursor.getLong(indexAmount)
            result.amount = _tmpAmount
        }
        if (indexQuantity != -1) {
            val _tmpQuantity = cursor.getInt(indexQuantity)
            result.quantity = _tmpQuantity
        }
        if (indexId != -1) {
            val _tmpNumId = cursor.getLong(indexId)
            result._id = _tmpNumId
        }
        if (indexGen != -1) {
            val _tmpGen = cursor.getLong(indexGen)
            result.gen = _tmpGen
        }
        return result
    }

    /**
     * Fills postsById in place: each _id that exists in Posts gets a newly read Post as its value.
     */
    fun loadPostsById(
        postsById: LongSparseArray<Post?>
    ) {
        // Local reference to the converter used by the parse calls in the row loop.
        val _converters = converters
        // With no ids, no query runs.
        if (postsById.isEmpty()) {
            return
        }
        // check if the size is too big, if so divide;
        if (postsById.size() > 999) {
            // With more than 999 ids, the array is split into smaller arrays, and each one goes
            // back through this method, so no single query binds more than 999 parameters.
            recursiveFetchLongSparseArray(
                postsById,
                false
            ) { loadPostsById(it) }
            return
        }
        val _stringBuilder = StringUtils.newBuilder("SELECT `blogServerId`,`blog`,`user`,`hasAccess`,`isPublished`,`isPinned`,`publishTime`,`currencyPrices`,`reacted`,`reactions`,`reactionsDisabled`,`signedQuery`,`numId`,`title`,`subscriptionLevel`,`isCommentsDenied`,`createdAt`,`postTeaserData`,`postData`,`comments`,`advertiserInfo`,`headlines`,`_id`,`serverId`,`gen` FROM `Posts` WHERE `_id` IN (")
        // appendKeyedValue also writes the closing parenthesis, and its return value is used as
        // the number of arguments to bind.
        val _inputSize = AppHelpers.appendKeyedValue(postsById, _stringBuilder, ")")
        val _sql = _stringBuilder.toString()
        val _argCount = 0 + _inputSize
        val _statement = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex = 1
        // writeFieldAndSum returns the next argument index, which is passed back in for the next
        // entry, so the arguments fill indexes 1 upward in array order.
        for (i in 0 until postsById.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(postsById, i, _statement, _argIndex, _argIndex, 1)
        }
        query(database, _statement, false).use { _cursor ->
            val _itemKeyIndex = getColumnIndex(_cursor, "_id")
            // Without an _id column no row can be matched, so the array is left as it was.
            if (_itemKeyIndex == -1) {
                return
            }
            // Positions 0 to 24 follow the SELECT list order. Several local names differ from the
            // column at their position (1 is blog, 2 is user), so the SELECT string is the
            // reference when renumbering.
            val _columnIndexOfBlogServerId = 0
            val _columnIndexOfCreatedTime = 1
            val _columnIndexOfUpdatedTime = 2
            val _columnIndexOfIsDraft = 3
            val _columnIndexOfIsPaid = 4
            val _columnIndexOfIsArchived = 5
            val _columnIndexOfViewsCount = 6
            val _columnIndexOfMediaMap = 7
            val _columnIndexOfReaction = 8
            val _columnIndexOfReactions = 9
            val _columnIndexOfIsWatermarked = 10
            val _columnIndexOfSignedQuery = 11
            val _columnIndexOfCommentsCount = 12
            val _columnIndexOfTeaser = 13
            val _columnIndexOfBlogId = 14
            val _columnIndexOfIsPinned = 15
            val _columnIndexOfPublishTime = 16
            val _columnIndexOfPostTeaserData = 17
            val _columnIndexOfPostData = 18
            val _columnIndexOfEditTime = 19
            val _columnIndexOfSlug = 20
            val _columnIndexOfAttachments = 21
            val _columnIndexOfId = 22
            val _columnIndexOfServerId = 23
            val _columnIndexOfGen = 24
            while (_cursor.moveToNext()) {
                val _tmpKey: Long
                _tmpKey = _cursor.getLong(_itemKeyIndex)
                // Rows for ids that were not requested are skipped.
                if (postsById.containsKey(_tmpKey)) {
                    val _item_1: Post
                    _item_1 = Post()
                    val _tmpBlogServerId: String?
                    if (_cursor.isNull(_columnIndexOfBlogServerId)) {
                        _tmpBlogServerId = null
                    } else {
                        _tmpBlogServerId = _cursor.getString(_columnIndexOfBlogServerId)
                    }
                    _item_1.blogServerId = _tmpBlogServerId
                    val _tmpCreatedTime = _cursor.getLong(_columnIndexOfCreatedTime)
                    _item_1.createdTime = _tmpCreatedTime
                    val _tmpUpdatedTime = _cursor.getLong(_columnIndexOfUpdatedTime)
                    _item_1.updatedTime = _tmpUpdatedTime
                    val _tmp = _cursor.getInt(_columnIndexOfIsDraft)
                    _item_1.isDraft = (_tmp != 0)
                    val _tmp_1 = _cursor.getInt(_columnIndexOfIsPaid)
                    _item_1.isPaid = (_tmp_1 != 0)
                    val _tmp_2 = _cursor.getInt(_columnIndexOfIsArchived)
                    _item_1.isArchived = (_tmp_2 != 0)
                    val _tmpViewsCount = _cursor.getLong(_columnIndexOfViewsCount)
                    _item_1.viewsCount = _tmpViewsCount
                    val _tmp_3 = _cursor.getString(_columnIndexOfMediaMap)
                    // The currencyPrices text is read without a null check and parsed by the
                    // converter into mediaMap.
                    _item_1.mediaMap = _converters.parseCurrencyPrices(_tmp_3)
                    val _tmp_4: String?
                    if (_cursor.isNull(_columnIndexOfReaction)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _cursor.getString(_columnIndexOfReaction)
                    }
                    // reaction may be null and is passed to toReactionType as null, so that
                    // converter decides what a null reaction becomes.
                    _item_1.reaction = _converters.toReactionType(_tmp_4)
                    val _tmp_5 = _cursor.getString(_columnIndexOfReactions)
                    // The reactions text is read directly and parsed into the reactions field.
                    _item_1.reactions = _converters.parseReactions(_tmp_5)
                    val _tmp_6 = _cursor.getInt(_columnIndexOfIsWatermarked)
                    _item_1.isWatermarked = (_tmp_6 != 0)
                    val _tmpSignedQuery = _cursor.getString(_columnIndexOfSignedQuery)
                    _item_1.signedQuery = _tmpSignedQuery
                    val _tmpCommentsCount = _cursor.getLong(_columnIndexOfCommentsCount)
                    _item_1.commentsCount = _tmpCommentsCount
                    val _tmpTeaser: String?
                    if (_cursor.isNull(_columnIndexOfTeaser)) {
                        _tmpTeaser = null
                    } else {
                        _tmpTeaser = _cursor.getString(_columnIndexOfTeaser)
                    }
                    _item_1.teaser = _tmpTeaser
                    val _tmpBlogId: Long?
                    if (_cursor.isNull(_columnIndexOfBlogId)) {
                        _tmpBlogId = null
                    } else {
                        _tmpBlogId = _cursor.getLong(_columnIndexOfBlogId)
                    }
                    _item_1.blogId = _tmpBlogId
                    val _tmp_7 = _cursor.getInt(_columnIndexOfIsPinned)
                    _item_1.isPinned = (_tmp_7 != 0)
                    val _tmpPublishTime = _cursor.getLong(_columnIndexOfPublishTime)
                    _item_1.publishTime = _tmpPublishTime
                    val _tmpPostTeaserData = _cursor.getString(_columnIndexOfPostTeaserData)
                    _item_1.postTeaserData = _tmpPostTeaserData
                    val _tmpPostData = _cursor.getString(_columnIndexOfPostData)
                    _item_1.postData = _tmpPostData
                    val _tmpEditTime = _cursor.getLong(_columnIndexOfEditTime)
                    _item_1.editTime = _tmpEditTime
                    val _tmpSlug: String?
                    if (_cursor.isNull(_columnIndexOfSlug)) {
                        _tmpSlug = null
                    } else {
                        _tmpSlug = _cursor.getString(_columnIndexOfSlug)
                    }
                    _item_1.slug = _tmpSlug
                    val _tmp_8 = _cursor.getString(_columnIndexOfAttachments)
                    // The headlines column is parsed into attachments.
                    _item_1.attachments = _converters.parseHeadlines(_tmp_8)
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
                    // Replaces the value of the matched id with the loaded Post. Ids with no row
                    // keep their previous value.
                    postsById.put(_tmpKey, _item_1)
                }
            }
        }
    }


    /**
     * Does the same query, binding and mapping as loadUsersById in BlogDonatesDao: Users rows are
     * matched by _id and written back into usersByTblId.
     */
    fun loadUsersForPosts(usersByTblId: LongSparseArray<User?>) {
        if (usersByTblId.isEmpty()) {
            return
        }
        // With more than 999 ids, the array is split into batches that each call this method
        // again.
        if (usersByTblId.size() > 999) {
            recursiveFetchLongSparseArray(usersByTblId, false) { loadUsersForPosts(it) }
            return
        }
        val _stringBuilder = StringUtils.newBuilder("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
        // The closing parenthesis comes from appendKeyedValue; its return value sets the argument
        // count.
        val _inputSize = AppHelpers.appendKeyedValue(usersByTblId, _stringBuilder, ")")
        val _sql = _stringBuilder.toString()
        val _argCount = 0 + _inputSize
        val _statement = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex = 1
        for (i in 0 until usersByTblId.size()) {
            // Each call returns the next argument index, which is passed back in for the following
            // entry.
            _argIndex = AppHelpers.writeFieldAndSum(usersByTblId, i, _statement, _argIndex, _argIndex, 1)
        }
        query(database, _statement, false).use { _cursor ->
            val _itemKeyIndex = getColumnIndex(_cursor, "_id")
            // Without an _id column no row can be matched, so the method returns.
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
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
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
                    // Integer flags become true for any non-zero value.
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
