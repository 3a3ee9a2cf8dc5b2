/*
 * Serves FeedPageVideoStreamLink rows to BaseEntityDao. Queries map cursor rows through
 * readEntity, and each write casts the Entity and runs one adapter or prepared-statement call
 * inside its own transaction. The four load methods fill caller-supplied LongSparseArray maps in
 * place. The caller puts the wanted keys in; each method binds those keys into an IN list and runs
 * one SELECT on Blogs, on Levels, on Photos joined through Users, or on Users joined through
 * Blogs. It then overwrites each matched key with a freshly built object, while keys with no
 * matching row keep whatever value they already held.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import entity.Entity

import androidx.sqlite.db.SimpleSQLiteQuery

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Blog
import app.cache.entities.Level
import app.cache.entities.PhotoEntity
import app.cache.entities.PriceType
import app.cache.entities.SubscriptionFlag
import app.cache.entities.User
import app.core.StringUtils
import app.db.query.DatabaseConfig
import app.download.AppHelpers
import app.entity.links.FeedPageVideoStreamLink
import app.storage2.Flags32
import app.database.Converters
import to.telnetor.android.data.db.AppDatabase_Impl

/**
 * Besides the link reads and writes, this fills androidx.collection.LongSparseArray maps with related Blog, Level, PhotoEntity
 * and User rows. A row is stored only under a key that passes the map's b check.
 */
class FeedPageVideoStreamLinkDao(database: AppDatabase_Impl) : BaseEntityDao<FeedPageVideoStreamLink>("FeedPageVideoStreamLink") {
    /**
     * Shared Converters object: loadBlogs uses it to parse a list column, and loadLevels uses it
     * to turn double columns into decimals.
     */
    val converters: Converters = Converters
    val database: AppDatabase_Impl = database
    val deleteAdapter: DatabaseConfig = DatabaseConfig(database, false, 26)
    /**
     * Prepared statement reused by deleteById2. Each acquire must be matched by a release.
     */
    val deleteStatement: PostsSqlStatement = PostsSqlStatement(database, 4)
    val insertAdapter: TableInsertAdapter = TableInsertAdapter(database, false, 16)
    val updateAdapter: DatabaseConfig = DatabaseConfig(database, false, 25)
    /**
     * Columns are read by fixed position, so the order of names in the SELECT below must stay in
     * step with indices 0 to 19 in the loop. Inserting or reordering a column silently shifts
     * every field read after it.
     */
    fun loadBlogs(blogMap: androidx.collection.LongSparseArray<Blog>) {
        val typeConverters = this.converters
        // An empty map returns before any SQL is built, so no statement with an empty IN () list
        // is ever run.
        if (blogMap.isEmpty()) {
            return
        }
        val blogCount = blogMap.size()
        // More than 999 keys would exceed SQLite's default limit on bound parameters in one
        // statement. In that case the map is handed to Room's recursiveFetchLongSparseArray with a
        // StreamEventConsumer callback instead of being bound here.
        if (blogCount > 999) {
            recursiveFetchLongSparseArray(blogMap, false, StreamEventConsumer(this, 1))
            return
        }
        val sequence = StringUtils.newBuilder(
                "SELECT `owner`,`cover`,`priceLimitsPost`,`priceLimitsDonation`,`priceLimitsLevel`,`maxLevelPrice`,`flags`,`title`,`blogUrl`,`subscribersCount`,`postsCount`,`subscriptionKind`,`description`,`signedQuery`,`socialLinks`,`allowedReactionList`,`reactionsDisabled`,`_id`,`serverId`,`gen` FROM `Blogs` WHERE `_id` IN ("
        )
        // appendKeyedValue writes into the builder, and its return value is passed to
        // RoomSQLiteQuery.acquire as the statement's argument count.
        val sequenceEnd = AppHelpers.appendKeyedValue(blogMap, sequence, ")")
        val querySql = sequence.toString()
        val statement = RoomSQLiteQuery.acquire(querySql, sequenceEnd)
        // Starts at 1 because SQLite bind positions are 1-based. Each writeFieldAndSum call
        // receives the current value, and its result is carried into the next call.
        var statementCount = 1
        for (i in 0 until blogMap.size()) {
            statementCount = AppHelpers.writeFieldAndSum(blogMap, i, statement, statementCount, statementCount, 1)
        }
        val query = query(database, statement, false)
        try {
            // Without an _id column in the result there is no key to match rows against. The
            // method then returns with the map unchanged, and the finally block still closes the
            // cursor.
            val primaryKeyIndex = getColumnIndex(query, "_id")
            if (primaryKeyIndex == -1) {
                return
            }
            while (query.moveToNext()) {
                val id = query.getLong(primaryKeyIndex)
                // Rows whose _id is not a key of the map are skipped, so only requested entries
                // are replaced.
                if (!blogMap.containsKey(id)) {
                    continue
                }

                val blog = Blog()
                blog.localId = query.getLong(0)
                blog.ownerId = query.getLong(1)
                blog.postsCount = query.getInt(2)
                blog.subscribersCount = query.getInt(3)
                blog.followersCount = query.getInt(4)
                blog.donatesCount = query.getInt(5)
                val flagInt = query.getInt(6)
                blog.attributes = Flags32(flagInt, BlogFeatureFlag::class.java)
                blog.title = query.getString(7)
                blog.url = query.getString(8)
                blog.levelsCount = query.getInt(9)
                blog.mediaCount = query.getInt(10)

                // Any string other than free, none or paid throws IllegalArgumentException out of
                // loadBlogs. Blogs already put into the map stay there, and the cursor is still
                // closed by finally.
                val priceLevelStr: String = query.getString(11)
                val priceLevel: PriceType = when (priceLevelStr) {
                    "free" -> PriceType.free
                    "none" -> PriceType.none
                    "paid" -> PriceType.paid
                    else -> throw IllegalArgumentException(
                        "Can't convert value to enum, unknown value: " + priceLevelStr
                    )
                }
                blog.subscriptionKind = priceLevel
                blog.description = query.getString(12)
                blog.signedQuery = query.getString(13)
                blog.teaser = query.getString(14)
                // The stored text of column 15 goes through Converters.parseListString to become a
                // list.
                blog.tags = typeConverters.parseListString(query.getString(15))
                blog.isVerified = query.getInt(16) != 0
                blog._id = query.getLong(17)
                // Column 18 is the only Blog column read with an isNull check, so a NULL server id
                // stays null here.
                var serverId: String? = null
                if (!query.isNull(18)) {
                    serverId = query.getString(18)
                }
                blog.serverId = serverId
                blog.gen = query.getLong(19)
                // put replaces the value already stored under this key, so the caller's entry is
                // overwritten by the loaded Blog.
                blogMap.put(id, blog)
            }
            return
        } finally {
            query.close()
        }
    }

    /**
     * Follows the same steps as loadBlogs against the Levels table: an empty check, the 999-key
     * split, IN-list binding and an _id lookup. Here 21 columns are read by position 0 to 20 in
     * SELECT order, so the select list and these indices must change together.
     */
    fun loadLevels(levelMap: androidx.collection.LongSparseArray<Level>) {
        val typeConverters = this.converters
        if (levelMap.isEmpty()) {
            return
        }
        val levelCount = levelMap.size()
        if (levelCount > 999) {
            recursiveFetchLongSparseArray(levelMap, false, StreamEventConsumer(this, 0))
            return
        }
        val sequence = StringUtils.newBuilder(
                "SELECT `archivedAt`,`promoId`,`createAt`,`owner`,`blog`,`data`,`name`,`price`,`currencyPrice`,`offTime`,`promoDescription`,`promoActivationsLeft`,`discountPercent`,`discountPrice`,`discountEndTime`,`trialDays`,`flags`,`position`,`_id`,`serverId`,`gen` FROM `Levels` WHERE `_id` IN ("
        )
        val sequenceEnd = AppHelpers.appendKeyedValue(levelMap, sequence, ")")
        val querySql = sequence.toString()
        val statement = RoomSQLiteQuery.acquire(querySql, sequenceEnd)
        var statementCount = 1
        for (i in 0 until levelMap.size()) {
            statementCount = AppHelpers.writeFieldAndSum(levelMap, i, statement, statementCount, statementCount, 1)
        }
        val query = query(database, statement, false)
        try {
            val primaryKeyIndex = getColumnIndex(query, "_id")
            if (primaryKeyIndex == -1) {
                return
            }
            while (query.moveToNext()) {
                val id = query.getLong(primaryKeyIndex)
                if (!levelMap.containsKey(id)) {
                    continue
                }

                val level = Level()

                // Nullable columns are checked with isNull before reading, so NULL reaches Level
                // as null rather than as a number.
                if (query.isNull(0)) {
                    level.blogId = null
                } else {
                    level.blogId = query.getLong(0)
                }

                if (query.isNull(1)) {
                    level.title = null
                } else {
                    level.title = query.getString(1)
                }

                // Column 2 has no isNull check, so a NULL there arrives as 0 from getLong.
                level.order = query.getLong(2)

                if (query.isNull(3)) {
                    level.createdTime = null
                } else {
                    level.createdTime = query.getLong(3)
                }

                if (query.isNull(4)) {
                    level.updatedTime = null
                } else {
                    level.updatedTime = query.getLong(4)
                }

                level.data = query.getString(5)
                // name
                level.name = query.getString(6)
                // price (double -> decimal)
                val priceDouble = query.getDouble(7)
                // A non-null double is always passed here, since getDouble on column 7 is not
                // guarded.
                level.price = typeConverters.doubleToBigDecimal(priceDouble)
                // currency
                level.currency = query.getString(8)
                if (query.isNull(9)) {
                    level.minAmount = null
                } else {
                    level.minAmount = query.getLong(9)
                }

                if (query.isNull(10)) {
                    level.slug = null
                } else {
                    level.slug = query.getString(10)
                }

                if (query.isNull(11)) {
                    level.rank = null
                } else {
                    level.rank = query.getInt(11)
                }

                if (query.isNull(12)) {
                    level.position = null
                } else {
                    level.position = query.getInt(12)
                }

                // nullable double -> decimal
                val donatesAmountDouble = if (query.isNull(13)) null else query.getDouble(13)
                // The converter is called with null whenever column 13 is NULL, so totalAmount
                // then holds whatever doubleToBigDecimal returns for null.
                level.totalAmount = typeConverters.doubleToBigDecimal(donatesAmountDouble)

                if (query.isNull(14)) {
                    level.postsCount = null
                } else {
                    level.postsCount = query.getLong(14)
                }

                if (query.isNull(15)) {
                    level.donatesCount = null
                } else {
                    level.donatesCount = query.getInt(15)
                }

                // flags
                val attrFlag = query.getInt(16)
                // The raw int from column 16 is wrapped in Flags32 with SubscriptionFlag as the
                // flag type, in the same way loadBlogs uses BlogFeatureFlag.
                level.attributes = Flags32(attrFlag, SubscriptionFlag::class.java)

                level.count = query.getInt(17)

                level._id = query.getLong(18)
                var serverId: String? = null
                if (!query.isNull(19)) {
                    serverId = query.getString(19)
                }
                level.serverId = serverId
                level.gen = query.getLong(20)
                // Replaces the caller's entry for this key with the Level just built.
                levelMap.put(id, level)
            }
            return
        } finally {
            query.close()
        }
    }

    /**
     * Keys of photoMap are Users ids, not photo ids: the query joins each user's avatar column to
     * Photos._id and returns the user id as column 10. For example, user 7 whose avatar is photo
     * 42 gets the PhotoEntity for photo 42 under key 7.
     */
    fun loadPhotos(photoMap: androidx.collection.LongSparseArray<PhotoEntity>) {
        if (photoMap.isEmpty()) {
            return
        }
        val photoCount = photoMap.size()
        if (photoCount > 999) {
            recursiveFetchLongSparseArray(photoMap, false, StreamEventConsumer(this, 3))
            return
        }
        val sequence = StringUtils.newBuilder(
                "SELECT `Photos`.`url` AS `url`,`Photos`.`cachedWidth` AS `cachedWidth`,`Photos`.`cachedHeight` AS `cachedHeight`,`Photos`.`maxDimensionReached` AS `maxDimensionReached`,`Photos`.`accentColor` AS `accentColor`,`Photos`.`accentColorReady` AS `accentColorReady`,`Photos`.`errorTime` AS `errorTime`,`Photos`.`_id` AS `_id`,`Photos`.`serverId` AS `serverId`,`Photos`.`gen` AS `gen`,_junction.`_id` FROM `Users` AS _junction INNER JOIN `Photos` ON (_junction.`avatar` = `Photos`.`_id`) WHERE _junction.`_id` IN ("
        )
        val sequenceEnd = AppHelpers.appendKeyedValue(photoMap, sequence, ")")
        val querySql = sequence.toString()
        val statement = RoomSQLiteQuery.acquire(querySql, sequenceEnd)
        var statementCount = 1
        for (i in 0 until photoMap.size()) {
            statementCount = AppHelpers.writeFieldAndSum(photoMap, i, statement, statementCount, statementCount, 1)
        }
        val query = query(database, statement, false)
        try {
            // No column-name lookup is needed for the key, because the junction id is fixed as the
            // eleventh selected column, index 10.
            while (query.moveToNext()) {
                val id2 = query.getLong(10)
                // A user without an avatar, or whose avatar has no Photos row, produces no join
                // row. That user's key keeps its previous value.
                if (photoMap.containsKey(id2)) {

                    // url is the only column read with a NULL check before going to the
                    // PhotoEntity constructor. Column 8 is also checked, but the remaining columns
                    // are read as-is.
                    val url = if (query.isNull(0)) null else query.getString(0)
                    val photo = PhotoEntity(url)
                    photo.width = query.getInt(1)
                    photo.height = query.getInt(2)
                    photo.isDownloaded = query.getInt(3) != 0
                    photo.sizeBytes = query.getInt(4)
                    photo.isBlurred = query.getInt(5) != 0
                    photo.updatedAt = query.getLong(6)
                    photo._id = query.getLong(7)
                    var sid: String? = null
                    if (!query.isNull(8)) {
                        sid = query.getString(8)
                    }
                    photo.serverId = sid
                    photo.gen = query.getLong(9)
                    photoMap.put(id2, photo)
                }
            }
            return

        } finally {
            query.close()
        }
    }

    /**
     * Keys of userMap are Blogs ids: the join matches each blog's owner to Users._id, and column 8
     * carries the blog id. So blog 5 owned by user 12 gets the User for user 12 under key 5, and
     * two blogs with the same owner each get their own User object.
     */
    fun loadUsers(userMap: androidx.collection.LongSparseArray<User>) {
        if (userMap.isEmpty()) {
            return
        }
        val userCount = userMap.size()
        if (userCount > 999) {
            recursiveFetchLongSparseArray(userMap, false, StreamEventConsumer(this, 2))
            return
        }
        val sequence = StringUtils.newBuilder(
                "SELECT `Users`.`avatar` AS `avatar`,`Users`.`name` AS `name`,`Users`.`email` AS `email`,`Users`.`hasAvatar` AS `hasAvatar`,`Users`.`blocked` AS `blocked`,`Users`.`_id` AS `_id`,`Users`.`serverId` AS `serverId`,`Users`.`gen` AS `gen`,_junction.`_id` FROM `Blogs` AS _junction INNER JOIN `Users` ON (_junction.`owner` = `Users`.`_id`) WHERE _junction.`_id` IN ("
        )
        val sequenceEnd = AppHelpers.appendKeyedValue(userMap, sequence, ")")
        val querySql = sequence.toString()
        val statement = RoomSQLiteQuery.acquire(querySql, sequenceEnd)
        var statementCount = 1
        for (i in 0 until userMap.size()) {
            statementCount = AppHelpers.writeFieldAndSum(userMap, i, statement, statementCount, statementCount, 1)
        }
        val query = query(database, statement, false)
        try {
            while (query.moveToNext()) {
                // The key comes from the junction column at index 8, not from the Users _id at
                // index 5.
                val id2 = query.getLong(8)
                if (userMap.containsKey(id2)) {


                    val user = User()
                    user.localId = query.getLong(0)
                    user.name = query.getString(1)
                    user.avatarUrl = query.getString(2)
                    user.isBlocked = query.getInt(3) != 0
                    user.isVerified = query.getInt(4) != 0
                    user._id = query.getLong(5)
                    var sid: String? = null

                    if (!query.isNull(6)) {
                        sid = query.getString(6)
                    }
                    user.serverId = sid
                    user.gen = query.getLong(7)
                    userMap.put(id2, user)
                }
            }
            return
        } finally {
            query.close()
        }
    }

    /**
     * Binds postID to the first parameter of the prepared statement and returns the row count from
     * executeUpdateDelete, which is 0 when nothing matched.
     */
    fun deleteById2(postID: Long): Int {
        val database: androidx.room.RoomDatabase = this.database
        database.assertNotSuspendingTransaction()
        val statement: androidx.sqlite.db.SupportSQLiteStatement = deleteStatement.acquire()
        statement.bindLong(1, postID)
        // The outer finally returns the statement to deleteStatement even if beginTransaction or
        // the update throws. The inner finally ends the transaction, which is kept only if
        // setTransactionSuccessful was reached.
        try {
            database.beginTransaction()
            try {
                val affected = statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                return affected
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteStatement.release(statement)
        }
    }

    /**
     * Casts first, so a wrong Entity type fails before any transaction is opened. The count from
     * DatabaseConfig.handle is returned only after the transaction is marked successful.
     */
    override fun deleteRow(entity_: Entity): Int {
        val entity = entity_ as FeedPageVideoStreamLink
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val n = this.updateAdapter.handle(entity)
            this.database.setTransactionSuccessful()
            return n
        } finally {
            this.database.endTransaction()
        }
    }

    /**
     * Returns the int in column 0 of the first row, or 0 when the cursor is empty; the cursor is
     * closed either way.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        this.database.assertNotSuspendingTransaction()
        val unsafeQuery = query(this.database, query, false)
        try {
            if (unsafeQuery.moveToFirst()) {
                return unsafeQuery.getInt(0)
            }
            return 0
        } finally {
            unsafeQuery.close()
        }
    }


    /**
     * The returned row id comes from insertAndReturnId inside a transaction that is kept only if
     * that call returns normally.
     */
    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as FeedPageVideoStreamLink
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val rowId = this.insertAdapter.insertAndReturnId(entity)
            this.database.setTransactionSuccessful()
            return rowId
        } finally {
            this.database.endTransaction()
        }
    }

    override fun createEntity(): FeedPageVideoStreamLink {
        return FeedPageVideoStreamLink()
    }

    /**
     * List capacity is taken from getCount. The cursor is closed in finally even if readEntity
     * throws midway.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<FeedPageVideoStreamLink> {
        this.database.assertNotSuspendingTransaction()
        val unsafeQuery = query(this.database, query, false)
        try {
            val arrayList = ArrayList<FeedPageVideoStreamLink>(unsafeQuery.getCount())
            while (unsafeQuery.moveToNext()) {
                arrayList.add(readEntity(unsafeQuery))
            }
            return arrayList
        } finally {
            unsafeQuery.close()
        }
    }

    /**
     * Only the first row is mapped; an empty result gives null.
     */
    override fun queryRow(query: SimpleSQLiteQuery): FeedPageVideoStreamLink? {
        database.assertNotSuspendingTransaction()
        val unsafeQuery = query(database, query, false)
        return try {
            if (unsafeQuery.moveToFirst()) {
                readEntity(unsafeQuery)
            } else {
                null
            }
        } finally {
            unsafeQuery.close()
        }
    }

    /**
     * Runs a single DatabaseConfig.handle call in its own transaction and returns its count. An
     * exception leaves the transaction unmarked, so nothing is kept.
     */
    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as FeedPageVideoStreamLink
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val n = this.deleteAdapter.handle(entity)
            this.database.setTransactionSuccessful()
            return n
        } finally {
            this.database.endTransaction()
        }
    }

    companion object {
        /**
         * Columns absent from the cursor give index -1 and leave the matching field at its
         * FeedPageVideoStreamLink() default. position is read as an int, and the other four
         * columns as longs.
         */
        fun readEntity(cursor: Cursor): FeedPageVideoStreamLink {

            val idIndex = getColumnIndex(cursor, "_id")
            var positionIndex: Int = getColumnIndex(cursor, "position")
            var parentIndex: Int = getColumnIndex(cursor, "parent")
            var childIndex: Int = getColumnIndex(cursor, "child")
            var genIndex: Int = getColumnIndex(cursor, "gen")
            val entity = FeedPageVideoStreamLink()
            if (idIndex != -1) entity.id = cursor.getLong(idIndex)
            if (positionIndex != -1) {
                entity.position =  cursor.getInt(positionIndex)
            }
            if (parentIndex != -1) entity.parent = cursor.getLong(parentIndex)
            if (childIndex != -1) entity.child = cursor.getLong(childIndex)
            if (genIndex != -1) entity.gen = cursor.getLong(genIndex)

            return entity
        }
    }
}
