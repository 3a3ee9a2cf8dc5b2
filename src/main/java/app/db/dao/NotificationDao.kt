/*
 * Maps rows of the Notifications table to NotificationEntity objects and writes them back through
 * an insert adapter and an update adapter, on top of the generic BaseEntityDao operations. The
 * single-row query, list query, scalar query and row reader all run blocking on the caller's
 * thread against database. Insert and update each wrap their adapter call in a transaction that
 * commits only after the adapter returns. The three load methods fill maps owned by the caller:
 * posts keyed by serverId, photos keyed by _id, and users keyed by _id. loadUsers calls loadPhotos
 * first to get its avatars.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.appendPlaceholders

import entity.Entity

import androidx.sqlite.db.SimpleSQLiteQuery

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.blog.model.NotificationType
import app.cache.entities.NotificationEntity
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.User
import app.core.StringUtils
import app.video.UserCompositeEntity
import app.database.Converters
import app.download.AppHelpers
import to.telnetor.android.data.db.AppDatabase_Impl

class NotificationDao(
    val database: AppDatabase_Impl
) : BaseEntityDao<NotificationEntity>("Notifications") {

    /**
     * Shared converter object that loadPosts uses to turn JSON text columns into collections.
     */
    val converters = Converters

    /**
     * Used only by insertRow, which returns its insertAndReturnId result as the new row id.
     */
    val insertAdapter = MultiTableInsertAdapter(this, database)

    init {
        // Created but not stored
        EntityDeleteOrUpdateAdapter(database, false, 1)
    }

    /**
     * Used only by updateRow, which returns its handle result as the update count.
     */
    val updateAdapter = EntityUpdateAdapters(this, database)

    /**
     * Returns the first row mapped through readNotification, or null when the query yields no
     * rows. use closes the cursor on both paths, including the early return.
     */
    override fun queryRow(query: SimpleSQLiteQuery): NotificationEntity? {
        // Room's assertion that no suspending transaction is in progress, checked before the
        // blocking query.
        database.assertNotSuspendingTransaction()
        query(database, query, false).use { cursor ->
            return if (cursor.moveToFirst()) readNotification(cursor) else null
        }
    }

    /**
     * Maps every row in cursor order. The list is pre-sized to the row count, so an empty result
     * gives an empty list, never null.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<NotificationEntity> {
        database.assertNotSuspendingTransaction()
        return query(database, query, false).use { cursor ->
            ArrayList<NotificationEntity>(cursor.count).apply {
                while (cursor.moveToNext()) add(readNotification(cursor))
            }
        }
    }

    override fun createEntity(): NotificationEntity = NotificationEntity()

    /**
     * Takes the query's answer from the first column of the first row as an Int. A single row
     * holding 3 returns 3, and a query that returns no rows yields 0.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        return query(database, query, false).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    /**
     * The cast throws ClassCastException for any Entity that is not a NotificationEntity, before
     * any transaction begins.
     */
    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as NotificationEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            // setTransactionSuccessful runs only after insertAndReturnId returns. If the adapter
            // throws, endTransaction in finally ends the transaction without committing and the
            // exception propagates.
            insertAdapter.insertAndReturnId(entity).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as NotificationEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            // Same commit rule as insertRow: the count from handle is returned only after the
            // transaction is marked successful.
            updateAdapter.handle(entity).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Columns are looked up by name, so the reader works for any projection. A name missing from
     * the cursor gives index -1, and that field keeps the default of the new NotificationEntity.
     * Nullable columns are checked with isNull before they are read.
     */
    fun readNotification(cursor: Cursor): NotificationEntity {
        val typeIndex = getColumnIndex(cursor, "type")
        val eventTimeIndex = getColumnIndex(cursor, "eventTime")
        val isReadIndex = getColumnIndex(cursor, "isRead")
        val authorIdIndex = getColumnIndex(cursor, "authorId")
        val postServerIdIndex = getColumnIndex(cursor, "postServerId")
        val postBlogUrlIndex = getColumnIndex(cursor, "postBlogUrl")
        val postTitleIndex = getColumnIndex(cursor, "postTitle")
        val postTeaserDataIndex = getColumnIndex(cursor, "postTeaserData")
        val postDataIndex = getColumnIndex(cursor, "postData")
        val commentServerIdIndex = getColumnIndex(cursor, "commentServerId")
        val commentDataIndex = getColumnIndex(cursor, "commentData")
        val commentAggregationCountIndex = getColumnIndex(cursor, "commentAggregationCount")
        val isDeletedIndex = getColumnIndex(cursor, "isDeleted")
        val aggregationIdIndex = getColumnIndex(cursor, "aggregationId")
        val aggregationTypeIndex = getColumnIndex(cursor, "aggregationType")
        val blogServerIdIndex = getColumnIndex(cursor, "blogServerId")
        val idIndex = getColumnIndex(cursor, "_id")
        val serverIdIndex = getColumnIndex(cursor, "serverId")
        val genIndex = getColumnIndex(cursor, "gen")
        return NotificationEntity().apply {
            if (typeIndex != -1) {
                // The stored name must match a NotificationType constant exactly, including case.
                // Null and unrecognised names both become UNKNOWN rather than failing the row.
                val typeValue = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                var parsedType = NotificationType.UNKNOWN
                if (typeValue != null) {
                    try {
                        parsedType = NotificationType.valueOf(typeValue)
                    } catch (ignored: IllegalArgumentException) {
                        // unrecognised names stay UNKNOWN
                    }
                }
                type = parsedType
            }
            if (eventTimeIndex != -1) {
                eventTime = cursor.getLong(eventTimeIndex)
            }
            if (isReadIndex != -1) {
                // Booleans are stored as integers: 0 reads as false and any other value, such as 1
                // or 2, reads as true.
                isRead = cursor.getInt(isReadIndex) != 0
            }
            if (authorIdIndex != -1) {
                authorId = if (cursor.isNull(authorIdIndex)) null else cursor.getLong(authorIdIndex)
            }
            if (postServerIdIndex != -1) {
                // The postServerId column fills postId, and postBlogUrl below fills postSlug.
                postId = if (cursor.isNull(postServerIdIndex)) null else cursor.getString(postServerIdIndex)
            }
            if (postBlogUrlIndex != -1) {
                postSlug = if (cursor.isNull(postBlogUrlIndex)) null else cursor.getString(postBlogUrlIndex)
            }
            if (postTitleIndex != -1) {
                postTitle = if (cursor.isNull(postTitleIndex)) null else cursor.getString(postTitleIndex)
            }
            if (postTeaserDataIndex != -1) {
                postTeaserData = if (cursor.isNull(postTeaserDataIndex)) null else cursor.getString(postTeaserDataIndex)
            }
            if (postDataIndex != -1) {
                postData = if (cursor.isNull(postDataIndex)) null else cursor.getString(postDataIndex)
            }
            if (commentServerIdIndex != -1) {
                commentServerId = if (cursor.isNull(commentServerIdIndex)) null else cursor.getLong(commentServerIdIndex)
            }
            if (commentDataIndex != -1) {
                commentData = if (cursor.isNull(commentDataIndex)) null else cursor.getString(commentDataIndex)
            }
            if (commentAggregationCountIndex != -1) {
                commentAggregationCount = if (cursor.isNull(commentAggregationCountIndex)) null else cursor.getInt(commentAggregationCountIndex)
            }
            if (isDeletedIndex != -1) {
                isDeleted = cursor.getInt(isDeletedIndex) != 0
            }
            if (aggregationIdIndex != -1) {
                aggregationId = if (cursor.isNull(aggregationIdIndex)) null else cursor.getString(aggregationIdIndex)
            }
            if (aggregationTypeIndex != -1) {
                aggregationType = if (cursor.isNull(aggregationTypeIndex)) null else cursor.getString(aggregationTypeIndex)
            }
            if (blogServerIdIndex != -1) {
                blogServerId = if (cursor.isNull(blogServerIdIndex)) null else cursor.getString(blogServerIdIndex)
            }
            if (idIndex != -1) {
                _id = cursor.getLong(idIndex)
            }
            if (serverIdIndex != -1) {
                serverId = if (cursor.isNull(serverIdIndex)) null else cursor.getString(serverIdIndex)
            }
            if (genIndex != -1) {
                gen = cursor.getLong(genIndex)
            }
        }
    }

    /**
     * Fills a caller-owned map from serverId keys to Post values with rows from Posts. Only keys
     * with a matching row get a new Post; other keys keep whatever value they already had. An
     * empty key set returns without querying.
     */
    fun loadPosts(map: androidx.collection.ArrayMap<String, Post>) {
        val keys = map.keys
        if (keys.isEmpty()) {
            return
        }
        // Maps with more than 999 keys go to Room's recursiveFetchArrayMap, which splits them into
        // smaller maps and runs the lambda on each. This keeps every IN list within the batch size
        // Room uses for bound arguments.
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { ArgDispatcherAlt(this, 0).invoke(it) }
            return
        }
        // The column order in this SELECT fixes the positional indexes 0 to 24 read below. A
        // column added or moved here must be matched in those reads.
        val builder = StringUtils.s("SELECT `blogServerId`,`blog`,`user`,`hasAccess`,`isPublished`,`isPinned`,`publishTime`,`currencyPrices`,`reacted`,`reactions`,`reactionsDisabled`,`signedQuery`,`numId`,`title`,`subscriptionLevel`,`isCommentsDenied`,`createdAt`,`postTeaserData`,`postData`,`comments`,`advertiserInfo`,`headlines`,`_id`,`serverId`,`gen` FROM `Posts` WHERE `serverId` IN (")
        // appendPlaceholders adds one comma-separated ? per key, so two keys give IN (?,?) and a
        // query sized for 2 arguments.
        appendPlaceholders(builder, keys.size)
        builder.append(")")
        val sql = builder.toString()
        val query = RoomSQLiteQuery.acquire(sql, keys.size)
        // SQLite bind positions start at 1, so the first key binds to position 1 and the last key
        // to keys.size.
        var index = 1
        val iterator = keys.iterator()
        while (iterator.hasNext()) {
            query.bindString(index, iterator.next() as String)
            index++
        }
        query(database, query, false).use { cursor ->
            val serverIdIndex = getColumnIndex(cursor, "serverId")
            if (serverIdIndex == -1) {
                // Without a serverId column no row can be matched to a key, so the map is left
                // unchanged.
                return
            }
            while (cursor.moveToNext()) {
                val key = if (cursor.isNull(serverIdIndex)) null else cursor.getString(serverIdIndex)
                // Rows whose serverId is null or is not among the keys are skipped.
                if (key != null && map.containsKey(key)) {
                    val post = Post()
                    post.blogServerId = if (cursor.isNull(0)) null else cursor.getString(0)
                    post.blog = cursor.getLong(1)
                    post.user = cursor.getLong(2)
                    post.hasAccess = cursor.getInt(3) != 0
                    post.isPublished = cursor.getInt(4) != 0
                    post.isPinned = cursor.getInt(5) != 0
                    post.publishTime = cursor.getLong(6)

                    val currencyPricesJson = cursor.getString(7)
                    // The currencyPrices JSON is parsed by the shared converter, and the result is
                    // stored in mediaMap.
                    post.mediaMap = converters.parseCurrencyPrices(currencyPricesJson)

                    val reactedValue = if (cursor.isNull(8)) null else cursor.getString(8)
                    // The nullable reacted text is turned into the reaction value by
                    // Converters.toReactionType.
                    post.reaction = Converters.toReactionType(reactedValue)

                    val reactionsJson = cursor.getString(9)
                    post.reactions = converters.parseReactions(reactionsJson)

                    post.reactionsDisabled = cursor.getInt(10) != 0
                    post.signedQuery = cursor.getString(11)
                    post.numId = cursor.getLong(12)
                    post.title = if (cursor.isNull(13)) null else cursor.getString(13)
                    post.subscriptionLevelId = if (cursor.isNull(14)) null else cursor.getLong(14)
                    post.isCommentsDenied = cursor.getInt(15) != 0
                    post.createdAt = cursor.getLong(16)
                    post.postTeaserData = cursor.getString(17)
                    post.postData = cursor.getString(18)
                    post.commentsCnt = cursor.getLong(19)
                    post.advertiserInfo = if (cursor.isNull(20)) null else cursor.getString(20)

                    val headlinesJson = cursor.getString(21)
                    post.attachments = converters.parseHeadlines(headlinesJson)

                    post._id = cursor.getLong(22)
                    post.serverId = if (cursor.isNull(23)) null else cursor.getString(23)
                    post.gen = cursor.getLong(24)

                    // put overwrites the caller's value for an existing key, which is how the
                    // loaded Post reaches the caller.
                    map.put(key, post)
                }
            }
        }
    }

    /**
     * Fills a caller-owned map from user _id to UserCompositeEntity with rows from Users, pairing
     * each user with a photo. An empty map returns at once. Maps with more than 999 entries are
     * split by recursiveFetchLongSparseArray, as in loadPosts.
     */
    fun loadUsers(map: androidx.collection.LongSparseArray<UserCompositeEntity>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { ArgDispatcherAlt(this, 1).invoke(it) }
            return
        }
        val builder = StringUtils.s("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
        // AppHelpers.appendKeyedValue writes into builder and returns the argument count that
        // sizes the acquired query.
        val argCount = AppHelpers.appendKeyedValue(map, builder, ")")
        val sql = builder.toString()
        val query = RoomSQLiteQuery.acquire(sql, argCount)
        var index = 1
        // writeFieldAndSum is called once per map entry, and its return value is fed back as the
        // next index.
        for (i in 0 until map.size()) {
            index = AppHelpers.writeFieldAndSum(map, i, query, index, index, 1)
        }
        query(database, query, true).use { cursor ->
            val idIndex = getColumnIndex(cursor, "_id")
            if (idIndex == -1) {
                return
            }
            // Collects column 0 of every row as a key with a null placeholder, so loadPhotos can
            // fill all of them in one batched query. Repeated ids collapse into one key.
            val userAvatarMap = androidx.collection.LongSparseArray<PhotoEntity?>()
            while (cursor.moveToNext()) {
                val avatarId = cursor.getLong(0)
                userAvatarMap.put(avatarId, null)
            }
            // rewind for the second pass over the rows
            cursor.moveToPosition(-1)
            // The photos must be loaded before the second pass, because each composite takes its
            // photo from userAvatarMap.
            loadPhotos(userAvatarMap)
            while (cursor.moveToNext()) {
                val userId = cursor.getLong(idIndex)
                // Only ids present in the caller's map produce a User; other rows in the result
                // are ignored.
                if (map.containsKey(userId)) {
                    val user = User()
                    val avatarId = cursor.getLong(0)
                    user.localId = avatarId
                    user.name = cursor.getString(1)
                    user.avatarUrl = cursor.getString(2)
                    user.isBlocked = cursor.getInt(3) != 0
                    user.isVerified = cursor.getInt(4) != 0
                    val _id = cursor.getLong(5)
                    user._id = _id
                    val serverId = if (cursor.isNull(6)) null else cursor.getString(6)
                    user.serverId = serverId
                    val gen = cursor.getLong(7)
                    user.gen = gen
                    // A composite is stored only when loadPhotos found a photo for this row's
                    // column 0 id. Otherwise the caller's value for userId stays as it was.
                    val avatar = userAvatarMap.get(cursor.getLong(0)) as PhotoEntity?
                    if (avatar != null) map.put(userId, UserCompositeEntity(user, avatar))
                }
            }
        }
    }

    /**
     * Fills a caller-owned map from photo _id to PhotoEntity with rows from Photos. Entries with
     * no matching row keep their null or previous value. loadUsers calls it directly with a map of
     * ids read from its own rows.
     */
    fun loadPhotos(map: androidx.collection.LongSparseArray<PhotoEntity?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { ArgDispatcherAlt(this, 2).invoke(it) }
            return
        }
        val builder = StringUtils.s("SELECT `url`,`cachedWidth`,`cachedHeight`,`maxDimensionReached`,`accentColor`,`accentColorReady`,`errorTime`,`_id`,`serverId`,`gen` FROM `Photos` WHERE `_id` IN (")
        val argCount = AppHelpers.appendKeyedValue(map, builder, ")")
        val sql = builder.toString()
        val query = RoomSQLiteQuery.acquire(sql, argCount)
        var index = 1
        for (i in 0 until map.size()) {
            index = AppHelpers.writeFieldAndSum(map, i, query, index, index, 1)
        }
        query(database, query, false).use { cursor ->
            val idIndex = getColumnIndex(cursor, "_id")
            if (idIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val photoId = cursor.getLong(idIndex)
                // Only ids present in map are built. The url in column 0 is passed to the
                // PhotoEntity constructor and may be null.
                if (map.containsKey(photoId)) {
                    val photo = PhotoEntity(if (cursor.isNull(0)) null else cursor.getString(0))
                    photo.width = cursor.getInt(1)
                    photo.height = cursor.getInt(2)
                    photo.isDownloaded = cursor.getInt(3) != 0
                    photo.sizeBytes = cursor.getInt(4)
                    photo.isBlurred = cursor.getInt(5) != 0
                    photo.updatedAt = cursor.getLong(6)
                    photo._id = cursor.getLong(7)
                    val serverId = if (cursor.isNull(8)) null else cursor.getString(8)
                    photo.serverId = serverId
                    photo.gen = cursor.getLong(9)
                    // put overwrites the placeholder for this id, which is how the caller receives
                    // the photo.
                    map.put(photoId, photo)
                }
            }
        }
    }
}
