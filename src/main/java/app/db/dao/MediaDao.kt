/*
 * Reads and writes Media rows through a Room database, and loads related Blogs, Posts, Users and
 * Media into LongSparseArray maps keyed by id. Writes go through an insert or update adapter
 * inside a transaction that is committed only if the adapter call returns. Reads run a
 * SimpleSQLiteQuery and turn each cursor row into a Media via readMedia. The fill methods take a
 * map whose keys are ids, bind those keys into an `IN (...)` query, and put each loaded row back
 * under its key. Maps over 999 keys are split into smaller fetches, and every cursor is closed in
 * a finally or use block.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import androidx.sqlite.db.SimpleSQLiteQuery

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Blog
import app.cache.entities.Media
import app.cache.entities.Post
import app.cache.entities.PriceType
import app.cache.entities.User
import app.core.StringUtils
import entity.Entity
import app.database.Converters
import app.db.query.DatabaseConfig
import app.download.AppHelpers
import app.storage2.Flags32
import to.telnetor.android.data.db.AppDatabase_Impl

/**
 * DAO over the given database; the base class is given the table name "Media". insertRow,
 * updateRow and the query methods begin with Room's assertNotSuspendingTransaction check and run
 * on the calling thread.
 */
class MediaDao(val database: AppDatabase_Impl) : BaseEntityDao<Media>("Media") {

    /**
     * Used by the fill methods to parse text columns into tags, currency prices, reactions and
     * headlines.
     */
    val converters: Converters
    /**
     * Writes one Media row and returns its new row id; within this class only insertRow uses it.
     */
    val insertAdapter: TableInsertAdapter

    /**
     * Applies the update for one Media and returns the count it reports; used by updateRow.
     */
    val updateAdapter: DatabaseConfig

    val clearQuery: PostsSqlStatement

    init {
        this.converters = Converters
        this.insertAdapter = TableInsertAdapter(database, false, 17)

        DatabaseConfig(database, false, 28)
        this.updateAdapter = DatabaseConfig(database, false, 29)

        this.clearQuery = PostsSqlStatement(database, 5)
    }

    /**
     * Casts the entity to Media, so any other Entity type throws ClassCastException before a
     * transaction starts. If insertAndReturnId throws, setTransactionSuccessful is skipped and
     * endTransaction in the finally block discards the write.
     */
    override fun insertRow(ent: Entity): Long {

        val media = ent as Media

        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()

        return try {

            val rowId: Long = this.insertAdapter.insertAndReturnId(media)
            database.setTransactionSuccessful()
            rowId
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Uses the same transaction pattern as insertRow and returns the count from
     * updateAdapter.handle. An exception from handle leaves the transaction unmarked, so
     * endTransaction discards the change.
     */
    override fun updateRow(ent: Entity): Int {


        val media = ent as Media
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val result = this.updateAdapter.handle(media)
            database.setTransactionSuccessful()
            return result
        } finally {
            this.database.endTransaction()
        }
    }

    companion object {

        // Columns missing from the cursor are left at the entity's defaults
        @JvmStatic
        fun readMedia(cursor: Cursor): Media {
            // getColumnIndex returns -1 for an absent column, and each block below checks for
            // that. A projection of only `_id` and `postId` therefore yields a Media with just
            // those two fields set.
            val indexId = getColumnIndex(cursor, "_id")
            val indexPostId = getColumnIndex(cursor, "postId")
            val indexBlogId = getColumnIndex(cursor, "blogId")
            // The `type` column feeds url, the same pairing fillMediaByPostId uses for its column
            // 3.
            val indexUrl = getColumnIndex(cursor, "type")
            val indexData = getColumnIndex(cursor, "data")
            val indexPosition = getColumnIndex(cursor, "position")
            val indexServerId = getColumnIndex(cursor, "serverId")
            val indexGen = getColumnIndex(cursor, "gen")

            return Media().apply {

                if (indexId != -1) {

                    id = cursor.getLong(indexId)
                }

                if (indexPostId != -1) {

                    postId = cursor.getLong(indexPostId)
                }

                if (indexBlogId != -1) {

                    blogId = cursor.getLong(indexBlogId)
                }

                if (indexUrl != -1) {

                    url = cursor.getString(indexUrl)
                }

                if (indexData != -1) {

                    data = cursor.getString(indexData)
                }

                if (indexPosition != -1) {

                    position = cursor.getInt(indexPosition)
                }

                if (indexServerId != -1) {

                    // Checked for SQL NULL before reading, so a NULL serverId is stored as null.
                    val serverId = if (cursor.isNull(indexServerId)) null else cursor.getString(indexServerId)

                    this.serverId = serverId
                }

                if (indexGen != -1) {

                    gen = cursor.getLong(indexGen)
                }
            }
        }
    }

    /**
     * Returns a new Media with its default field values for the base class.
     */
    override fun createEntity(): Entity {

        return Media()
    }

    /**
     * Runs the statement through query() and returns the first column of the first row as an Int,
     * or 0 when no row comes back. A statement yielding one row holding 42 returns 42.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {

        val database = database

        database.assertNotSuspendingTransaction()

        val output: Int

        val _cursor = query(database, query, false)

        output = try {

            if (_cursor.moveToFirst()) {

                _cursor.getInt(0)
            } else {

                0
            }

        } finally {

            // Closed in finally so the cursor is released even if getInt throws.
            _cursor.close()
        }

        return output
    }

    /**
     * Maps every row with readMedia, so the statement may select any subset of Media columns;
     * `use` closes the cursor once the list is built.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {

        val database = database

        database.assertNotSuspendingTransaction()

        val cursor = query(database, query, false)

        val output = cursor.use {

            // Presized to the row count; an empty result gives an empty list, never null.
            val list = ArrayList<Entity>(cursor.getCount())

            while (cursor.moveToNext()) {

                val media = readMedia(cursor)

                list.add(media)
            }

            list
        }

        return output
    }

    /**
     * Builds a Media from the first row only and ignores any further rows. Returns null when the
     * query yields no rows.
     */
    override fun queryRow(query: SimpleSQLiteQuery): Entity? {

        val database = database

        database.assertNotSuspendingTransaction()

        var output: Entity? = null

        val cursor = query(database, query, false)

        cursor.use {

            if (cursor.moveToFirst()) {

                output = readMedia(cursor)
            }
        }

        return output
    }

    /**
     * Loads Blogs for every key of the map and stores each under its `_id`, replacing whatever
     * value the key held. Keys with no matching row keep their old value, and an empty map returns
     * without touching the database.
     */
    fun fillBlogsById(sparseArray: androidx.collection.LongSparseArray<Blog>) {

        if (sparseArray.isEmpty()) {
            return
        }

        // Too many keys for a single statement: fetch through the chunked helper
        if (sparseArray.size() > 999) {

            // The limit matches SQLite's traditional cap of 999 bound parameters per statement.
            // false tells Room's helper that each key maps to a single object. The helper calls
            // this method again on batches under the limit and copies the results back.
            recursiveFetchLongSparseArray(sparseArray, false) { fillBlogsById(it) }

            return
        }

        val builder = StringUtils.newBuilder("SELECT `owner`,`cover`,`priceLimitsPost`,`priceLimitsDonation`,`priceLimitsLevel`,`maxLevelPrice`,`flags`,`title`,`blogUrl`,`subscribersCount`,`postsCount`,`subscriptionKind`,`description`,`signedQuery`,`socialLinks`,`allowedReactionList`,`reactionsDisabled`,`_id`,`serverId`,`gen` FROM `Blogs` WHERE `_id` IN (")

        // Closes the IN list with ")"; the returned value is used as the number of bound arguments
        // for the statement acquired below.
        val argCount = AppHelpers.appendKeyedValue(sparseArray, builder, ")")

        val sql = builder.toString()
        val stmt = RoomSQLiteQuery.acquire(sql, argCount)

        // SQLite bind indexes start at 1. Each writeFieldAndSum call returns the index used for
        // the next key.
        var argIndex = 1

        for (index in 0 until sparseArray.size()) {

            argIndex = AppHelpers.writeFieldAndSum(sparseArray, index, stmt, argIndex, argIndex, 1)
        }

        val cursor = query(this.database, stmt, false)

        try {

            // Only the key column is looked up by name. If the result lacks it, the method returns
            // with the map unchanged, and finally still closes the cursor.
            val keyIndex = getColumnIndex(cursor, "_id")

            if (keyIndex == -1) {
                return
            }

            while (cursor.moveToNext()) {

                val key = cursor.getLong(keyIndex)

                // Rows whose `_id` is not a key of the map are skipped.
                if (sparseArray.containsKey(key)) {

                    val blog = Blog()

                    // From here each field is read by its position in the SELECT list above.
                    // Changing the column order there shifts every read below it.
                    blog.localId = cursor.getLong(0)
                    blog.ownerId = cursor.getLong(1)
                    blog.postsCount = cursor.getInt(2)
                    blog.subscribersCount = cursor.getInt(3)
                    blog.followersCount = cursor.getInt(4)
                    blog.donatesCount = cursor.getInt(5)
                    blog.attributes = Flags32(cursor.getInt(6), BlogFeatureFlag::class.java)
                    blog.title = cursor.getString(7)
                    blog.url = cursor.getString(8)
                    blog.levelsCount = cursor.getInt(9)
                    blog.mediaCount = cursor.getInt(10)

                    val kind: String = cursor.getString(11)

                    // Only free, none and paid are accepted. Any other text throws
                    // IllegalArgumentException, leaving the map holding blogs from earlier rows;
                    // the cursor is still closed.
                    val priceType = when (kind) {
                        "free" -> PriceType.free
                        "none" -> PriceType.none
                        "paid" -> PriceType.paid
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + kind)
                    }

                    blog.subscriptionKind = priceType
                    blog.description = cursor.getString(12)
                    blog.signedQuery = cursor.getString(13)
                    blog.teaser = cursor.getString(14)
                    // parseListString turns the stored text of column 15 into the tags list.
                    blog.tags = converters.parseListString(cursor.getString(15))
                    // Booleans are stored as integers, so any non-zero value reads as true.
                    blog.isVerified = cursor.getInt(16) != 0
                    blog._id = cursor.getLong(17)
                    blog.serverId = if (cursor.isNull(18)) null else cursor.getString(18)
                    blog.gen = cursor.getLong(19)
                    sparseArray.put(key, blog)
                }
            }

        } finally {

            cursor.close()
        }
    }

    /**
     * Each key here is a post id mapped to a list, and every Media row with that postId is
     * appended to it. A post with three media rows gains three entries. Rows arrive in whatever
     * order the query returns them, since the SELECT has no ORDER BY.
     */
    fun fillMediaByPostId(sparseArray: androidx.collection.LongSparseArray<ArrayList<Media>>) {

        if (sparseArray.isEmpty()) {
            return
        }

        // Too many keys for a single statement: fetch through the chunked helper
        if (sparseArray.size() > 999) {

            // true marks the map values as collections for Room's chunked fetch.
            recursiveFetchLongSparseArray(sparseArray, true) { fillMediaByPostId(it) }

            return
        }

        val builder1 = StringUtils.newBuilder("SELECT `_id`,`postId`,`blogId`,`type`,`data`,`position`,`serverId`,`gen` FROM `Media` WHERE `postId` IN (")

        val _argCount = AppHelpers.appendKeyedValue(sparseArray, builder1, ")")

        val _sql = builder1.toString()
        val _stmt = RoomSQLiteQuery.acquire(_sql, _argCount)

        var _argIndex = 1

        for (_i in 0 until sparseArray.size()) {

            _argIndex = AppHelpers.writeFieldAndSum(sparseArray, _i, _stmt, _argIndex, _argIndex, 1)
        }

        val _cursor = query(this.database, _stmt, false)

        try {

            // Rows are matched by `postId`, not `_id`, because the map is keyed by post.
            val _itemKeyIndex = getColumnIndex(_cursor, "postId")

            if (_itemKeyIndex == -1) {
                return
            }

            while (_cursor.moveToNext()) {

                val _key = _cursor.getLong(_itemKeyIndex)


                // get returns null both for a missing key and for a key holding null; either way
                // the row is skipped. Each key must therefore already hold a list to receive
                // media.
                val _tmpRelation = sparseArray.get(_key)

                if (_tmpRelation != null) {

                    val media = Media()

                    val _tmpSelfValue : Long

                    // Columns are read by position (0 `_id`, 1 `postId`, 2 `blogId`, 3 `type` into
                    // url, 4 `data`, 5 `position`, 6 `serverId`, 7 `gen`), matching the SELECT
                    // list.
                    _tmpSelfValue = _cursor.getLong(0)

                    media.id = _tmpSelfValue
                    val _tmpPostId2Tmp: Long

                    _tmpPostId2Tmp = _cursor.getLong(1)

                    media.postId = _tmpPostId2Tmp
                    val _tmpBlogId2Tmp: Long

                    _tmpBlogId2Tmp = _cursor.getLong(2)

                    media.blogId = _tmpBlogId2Tmp
                    val _tmpUrl2: String?
                    _tmpUrl2 = _cursor.getString(3)

                    media.url = _tmpUrl2
                    var _tmpData2: String?
                    _tmpData2 = _cursor.getString(4)

                    media.data = _tmpData2
                    var _tmpPosition2: Int
                    _tmpPosition2 = _cursor.getInt(5)

                    media.position = _tmpPosition2
                    var _tmpServerId2: String?
                    if (_cursor.isNull(6)) {

                        _tmpServerId2 = null
                    } else {

                        _tmpServerId2 = _cursor.getString(6)
                    }

                    media.serverId = _tmpServerId2
                    var _tmpGen2: Long
                    _tmpGen2 = _cursor.getLong(7)

                    media.gen = _tmpGen2
                    // Appends rather than replaces, so calling this twice on the same map
                    // duplicates entries.
                    _tmpRelation.add(media)
                }
            }

        } finally {

            _cursor.close()
        }
    }

    /**
     * Loads Posts by `_id` with the same batching, key matching and early return as fillBlogsById.
     * Each matched key's value is replaced with a freshly read Post.
     */
    fun fillPostsById(sparseArray: androidx.collection.LongSparseArray<Post>) {

        if (sparseArray.isEmpty()) {
            return
        }

        // Too many keys for a single statement: fetch through the chunked helper
        if (sparseArray.size() > 999) {

            recursiveFetchLongSparseArray(sparseArray, false) { fillPostsById(it) }

            return
        }

        val builder = StringUtils.newBuilder("SELECT `blogServerId`,`blog`,`user`,`hasAccess`,`isPublished`,`isPinned`,`publishTime`,`currencyPrices`,`reacted`,`reactions`,`reactionsDisabled`,`signedQuery`,`numId`,`title`,`subscriptionLevel`,`isCommentsDenied`,`createdAt`,`postTeaserData`,`postData`,`comments`,`advertiserInfo`,`headlines`,`_id`,`serverId`,`gen` FROM `Posts` WHERE `_id` IN (")

        val argCount = AppHelpers.appendKeyedValue(sparseArray, builder, ")")

        val sql = builder.toString()
        val stmt = RoomSQLiteQuery.acquire(sql, argCount)

        var argIndex = 1

        for (index in 0 until sparseArray.size()) {

            argIndex = AppHelpers.writeFieldAndSum(sparseArray, index, stmt, argIndex, argIndex, 1)
        }

        val cursor = query(this.database, stmt, false)

        try {

            val keyIndex = getColumnIndex(cursor, "_id")

            if (keyIndex == -1) {
                return
            }

            while (cursor.moveToNext()) {

                val key = cursor.getLong(keyIndex)

                if (sparseArray.containsKey(key)) {

                    val post = Post()

                    // Nullable columns are checked with isNull first. The rest are read directly,
                    // with integer flags turned into booleans by comparing them to 0.
                    post.blogServerId = if (cursor.isNull(0)) null else cursor.getString(0)
                    post.blog = cursor.getLong(1)
                    post.user = cursor.getLong(2)
                    post.hasAccess = cursor.getInt(3) != 0
                    post.isPublished = cursor.getInt(4) != 0
                    post.isPinned = cursor.getInt(5) != 0
                    post.publishTime = cursor.getLong(6)
                    // Text columns 7, 9 and 21 are parsed by converters into structured fields.
                    // toReactionType receives null when column 8 is NULL.
                    post.mediaMap = converters.parseCurrencyPrices(cursor.getString(7))
                    post.reaction = Converters.toReactionType(if (cursor.isNull(8)) null else cursor.getString(8))
                    post.reactions = converters.parseReactions(cursor.getString(9))
                    post.reactionsDisabled = cursor.getInt(10) != 0
                    post.signedQuery = cursor.getString(11)
                    post.numId = cursor.getLong(12)
                    post.title = if (cursor.isNull(13)) null else cursor.getString(13)
                    // A NULL column leaves subscriptionLevelId null instead of turning it into a
                    // number.
                    post.subscriptionLevelId = if (cursor.isNull(14)) null else cursor.getLong(14)
                    post.isCommentsDenied = cursor.getInt(15) != 0
                    post.createdAt = cursor.getLong(16)
                    post.postTeaserData = cursor.getString(17)
                    post.postData = cursor.getString(18)
                    post.commentsCnt = cursor.getLong(19)
                    post.advertiserInfo = if (cursor.isNull(20)) null else cursor.getString(20)
                    post.attachments = converters.parseHeadlines(cursor.getString(21))
                    post._id = cursor.getLong(22)
                    post.serverId = if (cursor.isNull(23)) null else cursor.getString(23)
                    post.gen = cursor.getLong(24)
                    sparseArray.put(key, post)
                }
            }

        } finally {

            cursor.close()
        }
    }

    /**
     * Loads Users by `_id` with the same batching, key matching and early-return rules as
     * fillBlogsById. The eight columns are read by position in SELECT order.
     */
    fun fillUsersById(sparseArray: androidx.collection.LongSparseArray<User>) {

        if (sparseArray.isEmpty()) {
            return
        }

        // Too many keys for a single statement: fetch through the chunked helper
        if (sparseArray.size() > 999) {

            recursiveFetchLongSparseArray(sparseArray, false) { fillUsersById(it) }

            return
        }

        val builder = StringUtils.newBuilder("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")

        val argCount = AppHelpers.appendKeyedValue(sparseArray, builder, ")")

        val sql = builder.toString()
        val stmt = RoomSQLiteQuery.acquire(sql, argCount)

        var argIndex = 1

        for (index in 0 until sparseArray.size()) {

            argIndex = AppHelpers.writeFieldAndSum(sparseArray, index, stmt, argIndex, argIndex, 1)
        }

        val cursor = query(this.database, stmt, false)

        try {

            val keyIndex = getColumnIndex(cursor, "_id")

            if (keyIndex == -1) {
                return
            }

            while (cursor.moveToNext()) {

                val key = cursor.getLong(keyIndex)

                if (sparseArray.containsKey(key)) {

                    val user = User()

                    user.localId = cursor.getLong(0)
                    user.name = cursor.getString(1)
                    user.avatarUrl = cursor.getString(2)
                    user.isBlocked = cursor.getInt(3) != 0
                    user.isVerified = cursor.getInt(4) != 0
                    user._id = cursor.getLong(5)
                    user.serverId = if (cursor.isNull(6)) null else cursor.getString(6)
                    user.gen = cursor.getLong(7)
                    sparseArray.put(key, user)
                }
            }

        } finally {

            cursor.close()
        }
    }

}
