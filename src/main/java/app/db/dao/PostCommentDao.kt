/*
 * Room-style data access for the PostsComments table: it reads rows into PostComment objects,
 * deletes comments by list position or reply position, and builds PostCommentCompositeEntity views
 * that bundle a comment with its author, the author's avatar photo and the user it replies to.
 * Reads follow one pattern: acquire a pooled RoomSQLiteQuery, bind arguments, walk a cursor, then
 * close the cursor and release the query in a finally block. Writes acquire one of the pooled
 * PostsSqlStatement fields, bind it, and run it inside a begin, mark-successful, end transaction.
 * The relation loaders fill LongSparseArray maps in place, keyed by user row id, and
 * getCommentWithRelations reads the values back after they return. Most entry points first call
 * assertNotSuspendingTransaction, so they are meant for blocking callers rather than coroutine
 * transactions.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.ChangeFlag
import app.cache.entities.PhotoEntity
import app.cache.entities.PostComment
import app.cache.entities.PostCommentListItemInfo
import app.cache.entities.User
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.collection.LongSparseArray
import app.core.StringUtils
import app.database.Converters
import app.download.AppHelpers
import entity.Entity
import app.storage2.Flags32
import app.video.PostCommentCompositeEntity
import to.telnetor.android.data.db.AppDatabase_Impl

/**
 * Passes the table name "PostsComments" to BaseEntityDao, typed on PostComment. The override
 * members near the end implement that base class's generic row operations. Each of them casts or
 * builds a PostComment and, for writes, wraps the adapter call in its own transaction.
 */
class PostCommentDao(database: AppDatabase_Impl) : BaseEntityDao<PostComment>("PostsComments") {

    /**
     * Holds the Converters object. Its toReactionType turns the authorReaction and actorReaction
     * text columns into reaction values, and its parseReactions turns the reactions column into
     * the stored reactions. readComment and every find method use it the same way.
     */
    val converters = Converters
    val database: AppDatabase_Impl = database
    /**
     * Only insertRow uses this adapter, and it returns the new row id from insertAndReturnId.
     */
    val insertAdapter = MultiTableInsertAdapter(this, database)
    /**
     * Only deleteRow uses this adapter. Its handle result is returned to the caller as the
     * deleted-row count.
     */
    val deleteAdapter = EntityDeleteOrUpdateAdapter(database, false, 16)
    /**
     * Only updateRow uses this adapter, the same way deleteRow uses deleteAdapter.
     */
    val updateAdapter = EntityUpdateAdapters(this, database)
    /**
     * completeRefresh runs this statement with a single string argument, the post server id.
     */
    val sharedStatement17 = PostsSqlStatement(database, 17)
    val sharedStatement18 = PostsSqlStatement(database, 18)
    /**
     * deleteRepliesOfComment binds this statement with the post server id at index 1 and the
     * parent comment's intServerId at index 2.
     */
    val deleteRepliesStatement = PostsSqlStatement(database, 19)
    val deleteAllByPostStatement = PostsSqlStatement(database, 20)
    /**
     * Two methods share this statement: deleteAllByPostServerId and deleteById. Each binds one
     * string at index 1, so with the same string both calls execute the same statement with the
     * same argument.
     */
    val deleteByIdStatement = PostsSqlStatement(database, 21)
    val sharedStatement22 = PostsSqlStatement(database, 22)

    init {
        PostsSqlStatement(database, 10)
        PostsSqlStatement(database, 11)
    }

    /**
     * Statements 12 to 15 back removeBeforePosition, removeAfterPosition, deleteReplyPageFrom and
     * deleteReplyPageUpTo. Each method binds its statement with the same values, in the same
     * order, as the SELECT it runs just before.
     */
    val removeBeforePositionStatement = PostsSqlStatement(database, 12)
    val removeAfterPositionStatement = PostsSqlStatement(database, 13)
    val deleteReplyPageFromStatement = PostsSqlStatement(database, 14)
    val deleteReplyPageUpToStatement = PostsSqlStatement(database, 15)
    val sharedStatement16 = PostsSqlStatement(database, 16)

    // ─── Raw SQL Queries ────────────────────────────────────────────────

    /**
     * Deletes the top-level comments of the post up to the given position and
     * returns the intServerIds that matched before the deletion.
     */
    fun removeBeforePosition(postServerId: String, upToPosition: Int): ArrayList<Long> {
        // The matching ids are read first, in a query of their own outside the transaction that
        // runs statement 12. The returned list therefore reflects the rows as they stood when this
        // SELECT ran.
        val _statement = RoomSQLiteQuery.acquire("SELECT intServerId FROM PostsComments WHERE postServerId = ? AND list_position <= ?", 2)
        _statement.bindString(1, postServerId)
        // The Int position is widened to Long once and bound into both the SELECT and statement
        // 12. For example, upToPosition = 5 matches list_position 5, 4, 3 and any lower value,
        // including negatives.
        val _position = upToPosition.toLong()
        _statement.bindLong(2, _position)
        // Room's check that this blocking call is not made from inside a coroutine (suspending)
        // transaction. It runs before each of the two database steps.
        database.assertNotSuspendingTransaction()
        // Passing false asks Room's query helper for the plain cursor, without an in-memory copy.
        val _cursor = query(database, _statement, false)
        val _ids: ArrayList<Long>
        try {
            // The list is pre-sized to the row count. A post with no matching rows yields an empty
            // list, and the delete still runs afterwards.
            _ids = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                _ids.add(_cursor.getLong(0))
            }
        } finally {
            // Closing the cursor and releasing the pooled query in finally returns the query
            // object to Room's pool even if getLong throws while the rows are read.
            _cursor.close()
            _statement.release()
        }
        database.assertNotSuspendingTransaction()
        // The pooled statement is acquired only for this write. It is bound with the same
        // postServerId and _position as the SELECT so that both use identical arguments.
        val _stmt = removeBeforePositionStatement.acquire()
        _stmt.bindString(1, postServerId)
        _stmt.bindLong(2, _position)
        try {
            // setTransactionSuccessful is reached only when executeUpdateDelete returns normally.
            // If it throws, endTransaction closes the transaction without commit. The affected-row
            // count that executeUpdateDelete returns is dropped.
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // The outer finally hands the statement back to its pool even when beginTransaction
            // itself throws.
            removeBeforePositionStatement.release(_stmt)
        }
        // These are the ids from the SELECT, not a count from the write. Rows added between the
        // SELECT and statement 12 do not appear in the list.
        return _ids
    }

    /**
     * Deletes the top-level comments of the post from the given position on and
     * returns the intServerIds that matched before the deletion.
     */
    fun removeAfterPosition(postServerId: String, fromPosition: Int): ArrayList<Long> {
        // Same two-step flow as removeBeforePosition, but with >= instead of <=. Both bounds are
        // inclusive: for the same post, removeBeforePosition(p, 5) and removeAfterPosition(p, 5)
        // both match a row at list_position 5.
        val _statement = RoomSQLiteQuery.acquire("SELECT intServerId FROM PostsComments WHERE postServerId = ? AND list_position >= ?", 2)
        _statement.bindString(1, postServerId)
        // For example, fromPosition = 10 matches list_position 10, 11, 12 and so on, with no upper
        // limit.
        val _position = fromPosition.toLong()
        _statement.bindLong(2, _position)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        val _ids: ArrayList<Long>
        try {
            _ids = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                _ids.add(_cursor.getLong(0))
            }
        } finally {
            _cursor.close()
            _statement.release()
        }
        database.assertNotSuspendingTransaction()
        // Statement 13 receives the same two arguments, in the same order, as the SELECT above it.
        val _stmt = removeAfterPositionStatement.acquire()
        _stmt.bindString(1, postServerId)
        _stmt.bindLong(2, _position)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            removeAfterPositionStatement.release(_stmt)
        }
        return _ids
    }

    /**
     * Deletes the replies of a comment from the given reply position on and
     * returns the intServerIds that matched before the deletion.
     */
    fun deleteReplyPageFrom(
        postServerId: String,
        commentIntServerId: Long,
        fromPosition: Int
    ): ArrayList<Long> {
        // This filter is narrowed to one parent comment. Only rows whose parentIntServerId equals
        // the given id match, and the position is compared against list_replyPosition rather than
        // list_position.
        val _statement = RoomSQLiteQuery.acquire("SELECT intServerId FROM PostsComments WHERE postServerId = ? AND parentIntServerId = ? AND list_replyPosition >= ?", 3)
        _statement.bindString(1, postServerId)
        _statement.bindLong(2, commentIntServerId)
        val _position = fromPosition.toLong()
        // The binding order postServerId, parent id, position must stay the same for the SELECT
        // and for statement 14. For example, fromPosition = 3 under parent 42 matches replies of
        // 42 at reply positions 3 and above.
        _statement.bindLong(3, _position)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        val _ids: ArrayList<Long>
        try {
            _ids = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                _ids.add(_cursor.getLong(0))
            }
        } finally {
            _cursor.close()
            _statement.release()
        }
        database.assertNotSuspendingTransaction()
        val _stmt = deleteReplyPageFromStatement.acquire()
        _stmt.bindString(1, postServerId)
        _stmt.bindLong(2, commentIntServerId)
        // The reply position goes to index 3, as in the SELECT, reusing the Long that was widened
        // once above.
        _stmt.bindLong(3, _position)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteReplyPageFromStatement.release(_stmt)
        }
        return _ids
    }

    /**
     * Deletes the replies of a comment up to the given reply position and
     * returns the intServerIds that matched before the deletion.
     */
    fun deleteReplyPageUpTo(
        postServerId: String,
        commentIntServerId: Long,
        upToPosition: Int
    ): ArrayList<Long> {
        // This mirrors deleteReplyPageFrom with <=. For example, upToPosition = 3 under parent 42
        // matches replies at reply positions 3, 2, 1 and 0. Replies of other parents and top-level
        // rows, whose parentIntServerId is NULL, never match the equality test.
        val _statement = RoomSQLiteQuery.acquire("SELECT intServerId FROM PostsComments WHERE postServerId = ? AND parentIntServerId = ? AND list_replyPosition <= ?", 3)
        _statement.bindString(1, postServerId)
        _statement.bindLong(2, commentIntServerId)
        val _position = upToPosition.toLong()
        _statement.bindLong(3, _position)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        val _ids: ArrayList<Long>
        try {
            _ids = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                _ids.add(_cursor.getLong(0))
            }
        } finally {
            _cursor.close()
            _statement.release()
        }
        database.assertNotSuspendingTransaction()
        // Statement 15 is bound with the same three values as the SELECT, in the same order.
        val _stmt = deleteReplyPageUpToStatement.acquire()
        _stmt.bindString(1, postServerId)
        _stmt.bindLong(2, commentIntServerId)
        _stmt.bindLong(3, _position)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteReplyPageUpToStatement.release(_stmt)
        }
        return _ids
    }

    // ─── Upsert ─────────────────────────────────────────────────────────

    override fun upsertByServerId(
        serverId: String,
        transform: PostComment.() -> Unit
    ): PostComment {
        // The base upsert runs inside one transaction, including the lookup, the transform block
        // and the write. If transform or the base call throws, the transaction ends without being
        // marked successful, so its writes are not committed. This override does not call
        // assertNotSuspendingTransaction.
        database.beginTransaction()
        try {
            val result = super.upsertByServerId(serverId, transform)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Maps the current cursor row to a PostComment, tolerating any projection. getColumnIndex
     * returns -1 for a column the query did not select, and that field then keeps the default from
     * PostComment(). queryRows and queryRow rely on this because they take arbitrary
     * SimpleSQLiteQuery input. Column indexes are looked up again on every call, which means once
     * per row.
     */
    fun readComment(cursor: Cursor): PostComment {
        val intServerIdIdx = getColumnIndex(cursor, "intServerId")
        val parentIntServerIdIdx = getColumnIndex(cursor, "parentIntServerId")
        val createdAtIdx = getColumnIndex(cursor, "createdAt")
        val updatedAtIdx = getColumnIndex(cursor, "updatedAt")
        val authorRowIdIdx = getColumnIndex(cursor, "authorRowId")
        val postServerIdIdx = getColumnIndex(cursor, "postServerId")
        val postRowIdIdx = getColumnIndex(cursor, "postRowId")
        val commentDataIdx = getColumnIndex(cursor, "commentData")
        val flagsIdx = getColumnIndex(cursor, "flags")
        val replyCountIdx = getColumnIndex(cursor, "replyCount")
        val replyIdIdx = getColumnIndex(cursor, "replyId")
        val replyToUserRowIdIdx = getColumnIndex(cursor, "replyToUserRowId")
        val authorReactionIdx = getColumnIndex(cursor, "authorReaction")
        val actorReactionIdx = getColumnIndex(cursor, "actorReaction")
        val reactionsIdx = getColumnIndex(cursor, "reactions")
        val isDeletedRestorableIdx = getColumnIndex(cursor, "isDeletedRestorable")
        val internalIdIdx = getColumnIndex(cursor, "_id")
        val serverIdIdx = getColumnIndex(cursor, "serverId")
        val genIdx = getColumnIndex(cursor, "gen")
        val listPositionIdx = getColumnIndex(cursor, "list_position")
        val listReplyPositionIdx = getColumnIndex(cursor, "list_replyPosition")
        val listIsFirstIdx = getColumnIndex(cursor, "list_isFirst")
        val listIsLastIdx = getColumnIndex(cursor, "list_isLast")
        // The list placement is built before the entity. Missing list_* columns give 0 and false.
        // For example, "SELECT intServerId, serverId FROM PostsComments" yields settings (0, 0,
        // false, false) with only intServerId and serverId set.
        val settings = PostCommentListItemInfo(
            if (listPositionIdx != -1) cursor.getInt(listPositionIdx) else 0,
            if (listReplyPositionIdx != -1) cursor.getInt(listReplyPositionIdx) else 0,
            listIsFirstIdx != -1 && cursor.getInt(listIsFirstIdx) != 0,
            listIsLastIdx != -1 && cursor.getInt(listIsLastIdx) != 0
        )
        val item = PostComment()
        if (intServerIdIdx != -1) {
            item.intServerId = cursor.getLong(intServerIdIdx)
        }
        if (parentIntServerIdIdx != -1) {
            // Columns that can be NULL are checked with isNull, so SQL NULL becomes Kotlin null
            // instead of the 0 that getLong would return. Non-null columns such as createdAt are
            // read directly.
            item.parentIntServerId = if (cursor.isNull(parentIntServerIdIdx)) null else cursor.getLong(parentIntServerIdIdx)
        }
        if (createdAtIdx != -1) {
            item.createdAt = cursor.getLong(createdAtIdx)
        }
        if (updatedAtIdx != -1) {
            item.updatedAt = cursor.getLong(updatedAtIdx)
        }
        if (authorRowIdIdx != -1) {
            item.authorRowId = cursor.getLong(authorRowIdIdx)
        }
        if (postServerIdIdx != -1) {
            item.postServerId = cursor.getString(postServerIdIdx)
        }
        if (postRowIdIdx != -1) {
            item.postRowId = if (cursor.isNull(postRowIdIdx)) null else cursor.getLong(postRowIdIdx)
        }
        if (commentDataIdx != -1) {
            item.commentData =
                if (cursor.isNull(commentDataIdx)) null else cursor.getString(commentDataIdx)
        }
        if (flagsIdx != -1) {
            // The raw integer flags column is wrapped in Flags32 together with the ChangeFlag
            // class.
            item.flags = Flags32(cursor.getInt(flagsIdx), ChangeFlag::class.java)
        }
        if (replyCountIdx != -1) {
            item.replyCount = cursor.getInt(replyCountIdx)
        }
        if (replyIdIdx != -1) {
            item.replyId = if (cursor.isNull(replyIdIdx)) null else cursor.getLong(replyIdIdx)
        }
        if (replyToUserRowIdIdx != -1) {
            item.replyToUserRowId =
                if (cursor.isNull(replyToUserRowIdIdx)) null else cursor.getLong(replyToUserRowIdIdx)
        }
        if (authorReactionIdx != -1) {
            // When the column is NULL, toReactionType receives null rather than a string. The
            // actorReaction mapping below follows the same rule.
            item.authorReaction = converters.toReactionType(
                if (cursor.isNull(authorReactionIdx)) null else cursor.getString(
                    authorReactionIdx
                )
            )
        }
        if (actorReactionIdx != -1) {
            item.actorReaction = converters.toReactionType(
                if (cursor.isNull(actorReactionIdx)) null else cursor.getString(
                    actorReactionIdx
                )
            )
        }
        if (reactionsIdx != -1) {
            // reactions is passed to parseReactions exactly as read, without an isNull check,
            // unlike the two single-reaction columns above.
            item.reactions = converters.parseReactions(cursor.getString(reactionsIdx))
        }
        if (isDeletedRestorableIdx != -1) {
            item.isDeletedRestorable = cursor.getInt(isDeletedRestorableIdx) != 0
        }
        if (internalIdIdx != -1) {
            item._id = cursor.getLong(internalIdIdx)
        }
        if (serverIdIdx != -1) {
            item.serverId = if (cursor.isNull(serverIdIdx)) null else cursor.getString(serverIdIdx)
        }
        if (genIdx != -1) {
            item.gen = cursor.getLong(genIdx)
        }
        // settings is assigned on every path, so the returned comment always has a list placement,
        // even if it is only the (0, 0, false, false) fallback.
        item.settings = settings
        return item
    }

    /**
     * Loads the avatar photos of the users whose row ids are the keys of the map.
     */
    fun loadAvatarPhotos(photoMap: LongSparseArray<PhotoEntity?>) {
        // An empty map returns before any query is built. getCommentWithRelations relies on this
        // for its reply-to map, which stays empty when the comment has no reply target.
        if (photoMap.isEmpty()) {
            return
        }
        // Key sets above 999 entries are loaded in batches.
        if (photoMap.size() > 999) {
            // Room's helper splits the keys into smaller maps and calls this method again on each
            // one. It then copies the loaded values back into photoMap. The 999 limit matches
            // SQLite's traditional default maximum number of bound parameters.
            recursiveFetchLongSparseArray(
                photoMap,
                false,
            ) { map -> loadAvatarPhotos(map) }
            return
        }
        val _stringBuilder = StringBuilder()
        // Users rows (aliased _junction) are joined to Photos through their avatar column. The
        // final selected column, _junction._id, is the user's row id, so results are keyed by user
        // and not by photo. A user with no matching Photos row produces no result row at all.
        _stringBuilder.append("SELECT `Photos`.`url` AS `url`,`Photos`.`cachedWidth` AS `cachedWidth`,`Photos`.`cachedHeight` AS `cachedHeight`,`Photos`.`maxDimensionReached` AS `maxDimensionReached`,`Photos`.`accentColor` AS `accentColor`,`Photos`.`accentColorReady` AS `accentColorReady`,`Photos`.`errorTime` AS `errorTime`,`Photos`.`_id` AS `_id`,`Photos`.`serverId` AS `serverId`,`Photos`.`gen` AS `gen`,_junction.`_id` FROM `Users` AS _junction INNER JOIN `Photos` ON (_junction.`avatar` = `Photos`.`_id`) WHERE _junction.`_id` IN (")
        // The returned size becomes the argument count given to acquire. The loop below binds
        // exactly photoMap.size() keys, so these two numbers have to agree.
        val _inputSize = AppHelpers.appendKeyedValue(photoMap, _stringBuilder, ")")
        val _sql = _stringBuilder.toString()
        val _statement = RoomSQLiteQuery.acquire(_sql, _inputSize)
        // SQLite bind indexes start at 1, so the first key goes to index 1 and the last to index
        // photoMap.size().
        var _argIndex = 1
        for (_item in 0 until photoMap.size()) {
            val _item_1 = photoMap.keyAt(_item)
            _statement.bindLong(_argIndex, _item_1)
            _argIndex++
        }
        val _cursor = query(
            database,
            _statement,
            false
        )
        try {
            // Index 10 is the eleventh selected column, _junction._id. It is hard-coded because
            // the column list above is fixed.
            val _itemKeyIndex = 10
            while (_cursor.moveToNext()) {
                val _key: Long = _cursor.getLong(_itemKeyIndex)
                // Rows whose key is not in the map are skipped, so the map gains no new keys, only
                // values.
                if (photoMap.containsKey(_key)) {
                    // Every field below is read by its position in the SELECT list. Reordering or
                    // inserting a column in that string shifts which PhotoEntity field receives
                    // which value.
                    val _item_2 = PhotoEntity(
                        if (_cursor.isNull(0)) null else _cursor.getString(0),
                    )
                    _item_2.width = _cursor.getInt(1)
                    _item_2.height = _cursor.getInt(2)
                    _item_2.isDownloaded = _cursor.getInt(3) != 0
                    _item_2.sizeBytes = _cursor.getInt(4)
                    _item_2.isBlurred = _cursor.getInt(5) != 0
                    _item_2.updatedAt = _cursor.getLong(6)
                    _item_2._id = _cursor.getLong(7)
                    _item_2.serverId = if (_cursor.isNull(8)) null else _cursor.getString(8)
                    _item_2.gen = _cursor.getLong(9)
                    // The null placeholder is replaced by the loaded photo. Keys with no result
                    // row keep null. If two rows share a key, the later row wins.
                    photoMap.put(_key, _item_2)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Loads the users whose row ids are the keys of the map.
     */
    fun loadUsers(userMap: LongSparseArray<User?>) {
        // Same empty-map shortcut and 999-key batching as loadAvatarPhotos.
        if (userMap.isEmpty()) {
            return
        }
        // Key sets above 999 entries are loaded in batches.
        if (userMap.size() > 999) {
            recursiveFetchLongSparseArray(
                userMap,
                false,
            ) { map -> loadUsers(map) }
            return
        }
        val _stringBuilder = StringBuilder()
        // The IN list filters Users by row id. The eight columns are read back by position 0 to 7
        // below, so their order here fixes the mapping.
        _stringBuilder.append("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
        val _inputSize = AppHelpers.appendKeyedValue(userMap, _stringBuilder, ")")
        val _sql = _stringBuilder.toString()
        val _statement = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex = 1
        for (_item in 0 until userMap.size()) {
            val _item_1 = userMap.keyAt(_item)
            _statement.bindLong(
                _argIndex,
                _item_1
            )
            _argIndex++
        }
        val _cursor = query(
            database,
            _statement,
            false
        )
        try {
            // Unlike loadAvatarPhotos, the key column is found by name. If it cannot be found the
            // method returns early and every value stays null, and the finally block still closes
            // the cursor.
            val _itemKeyIndex = getColumnIndex(_cursor, "_id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _key = _cursor.getLong(_itemKeyIndex)
                if (userMap.containsKey(_key)) {
                    val _item_2 = User()
                    // Positional reads follow the SELECT order: index 0 is the first listed
                    // column, index 7 the last. serverId is the only column here read with a null
                    // check.
                    _item_2.localId = _cursor.getLong(0)
                    _item_2.name = _cursor.getString(1)
                    _item_2.avatarUrl = _cursor.getString(2)
                    _item_2.isBlocked = _cursor.getInt(3) != 0
                    _item_2.isVerified = _cursor.getInt(4) != 0
                    _item_2._id = _cursor.getLong(5)
                    _item_2.serverId = if (_cursor.isNull(6)) null else _cursor.getString(6)
                    _item_2.gen = _cursor.getLong(7)
                    // This fills the placeholder for this user row id. Callers read it back with
                    // get, which yields null for users not found.
                    userMap.put(_key, _item_2)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    fun deleteAllByPostServerId(postServerId: String) {
        // Deletes every stored comment of the post (statement 21) in its own transaction and
        // reports no count, unlike the position-based removals, which return ids.
        database.assertNotSuspendingTransaction()
        // The post server id is bound as the single string argument of statement 21, the same
        // statement deleteById binds a comment serverId into.
        val _stmt = deleteByIdStatement.acquire()
        _stmt.bindString(1, postServerId)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteByIdStatement.release(_stmt)
        }
    }

    /**
     * Clears the "last" mark of the post's top-level comments (statement 17), before a comment is
     * added after them. Runs in its own transaction and reports no count.
     */
    fun completeRefresh(postServerId: String) {
        database.assertNotSuspendingTransaction()
        // The statement is bound with the post id only. The write runs in its own short
        // transaction, and the statement is released in the outer finally whatever happens.
        val _stmt = sharedStatement17.acquire()
        _stmt.bindString(1, postServerId)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            sharedStatement17.release(_stmt)
        }
    }

    /** The number of the post's stored top-level comments. */
    fun countRootComments(postServerId: String): Int {
        // Counts only rows with no parent, so replies never add to the total. For example, a post
        // with 4 top-level comments and 6 replies gives 4.
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT count(*) FROM PostsComments WHERE postServerId = ? AND parentIntServerId IS NULL",
            1
        )
        _statement.bindString(1, postServerId)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        return try {
            // count(*) always returns one row, so the 0 fallback covers only a cursor that
            // unexpectedly has no row.
            if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    fun deleteRepliesOfComment(
        postServerId: String,
        commentIntServerId: Long
    ) {
        // Clears the "first" (newest) mark of the comment's replies (statement 19), before newer
        // replies are added after them; its own transaction, no count.
        database.assertNotSuspendingTransaction()
        // The binding order is postServerId at 1 and the parent comment's intServerId at 2. Like
        // the other single-statement writes, it runs in its own transaction and discards the
        // affected-row count.
        val _stmt = deleteRepliesStatement.acquire()
        _stmt.bindString(1, postServerId)
        _stmt.bindLong(2, commentIntServerId)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteRepliesStatement.release(_stmt)
        }
    }

    /**
     * Binds serverId into statement 21, the same statement and index that deleteAllByPostServerId
     * uses. With an identical string the two methods execute the same write.
     */
    fun deleteById(serverId: String) {
        database.assertNotSuspendingTransaction()
        val _stmt = deleteByIdStatement.acquire()
        _stmt.bindString(1, serverId)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteByIdStatement.release(_stmt)
        }
    }

    /**
     * Loads a comment together with its author, the author's avatar and the user it replies to.
     */
    fun getCommentWithRelations(
        postServerId: String,
        intServerId: Long
    ): PostCommentCompositeEntity? {
        // Matches on postServerId and intServerId together. Only the first matching row becomes
        // the result, but the relation keys are collected from every matching row.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM PostsComments WHERE postServerId = ? AND intServerId = ?", 2)
        _statement.bindString(1, postServerId)
        _statement.bindLong(2, intServerId)
        database.assertNotSuspendingTransaction()
        // The main query and the three relation loads run inside one transaction, so they read the
        // database in a single consistent state. The transaction is marked successful only after
        // the result is built.
        database.beginTransaction()
        try {
            // Passing true lets Room's query helper copy the result into memory. This cursor stays
            // open while loadUsers and loadAvatarPhotos run their own queries.
            val _cursor = query(database, _statement, true)
            try {
                // Unlike readComment, missing columns are not tolerated here.
                // getColumnIndexOrThrow throws IllegalArgumentException if SELECT * lacks any of
                // these names, and the transaction then ends without success.
                val intServerIdIdx = getColumnIndexOrThrow(_cursor, "intServerId")
                val parentIntServerIdIdx = getColumnIndexOrThrow(_cursor, "parentIntServerId")
                val createdAtIdx = getColumnIndexOrThrow(_cursor, "createdAt")
                val updatedAtIdx = getColumnIndexOrThrow(_cursor, "updatedAt")
                val authorRowIdIdx = getColumnIndexOrThrow(_cursor, "authorRowId")
                val postServerIdIdx = getColumnIndexOrThrow(_cursor, "postServerId")
                val postRowIdIdx = getColumnIndexOrThrow(_cursor, "postRowId")
                val commentDataIdx = getColumnIndexOrThrow(_cursor, "commentData")
                val flagsIdx = getColumnIndexOrThrow(_cursor, "flags")
                val replyCountIdx = getColumnIndexOrThrow(_cursor, "replyCount")
                val replyIdIdx = getColumnIndexOrThrow(_cursor, "replyId")
                val replyToUserRowIdIdx = getColumnIndexOrThrow(_cursor, "replyToUserRowId")
                val authorReactionIdx = getColumnIndexOrThrow(_cursor, "authorReaction")
                val actorReactionIdx = getColumnIndexOrThrow(_cursor, "actorReaction")
                val reactionsIdx = getColumnIndexOrThrow(_cursor, "reactions")
                val isDeletedRestorableIdx = getColumnIndexOrThrow(_cursor, "isDeletedRestorable")
                val internalIdIdx = getColumnIndexOrThrow(_cursor, "_id")
                val serverIdIdx = getColumnIndexOrThrow(_cursor, "serverId")
                val genIdx = getColumnIndexOrThrow(_cursor, "gen")
                val listPositionIdx = getColumnIndexOrThrow(_cursor, "list_position")
                val listReplyPositionIdx = getColumnIndexOrThrow(_cursor, "list_replyPosition")
                val listIsFirstIdx = getColumnIndexOrThrow(_cursor, "list_isFirst")
                val listIsLastIdx = getColumnIndexOrThrow(_cursor, "list_isLast")
                var _result: PostCommentCompositeEntity? = null
                // The three maps are keyed by user row id, with null values that the loaders fill
                // in place. The author map and the reply-to map are kept separate even though both
                // hold Users.
                val _tmpUserIds = LongSparseArray<User?>()
                val _tmpPhotoIds = LongSparseArray<PhotoEntity?>()
                val _tmpReplyToUserIds = LongSparseArray<User?>()
                while (_cursor.moveToNext()) {
                    _tmpUserIds.put(_cursor.getLong(authorRowIdIdx), null)
                    // The avatar map uses the author's user row id as its key, not a photo id,
                    // because loadAvatarPhotos matches Users._id and follows that user's avatar
                    // column.
                    _tmpPhotoIds.put(_cursor.getLong(authorRowIdIdx), null)
                    // A NULL replyToUserRowId adds no key. For a comment that replies to nobody,
                    // the reply-to map stays empty and its load returns at once.
                    val _tmpKey_2 = if (_cursor.isNull(replyToUserRowIdIdx)) null else _cursor.getLong(replyToUserRowIdIdx)
                    if (_tmpKey_2 != null) {
                        _tmpReplyToUserIds.put(_tmpKey_2, null)
                    }
                }
                // Rewinds the cursor to before the first row after the key-collection pass.
                _cursor.moveToPosition(-1)
                // Three separate loads run here. If the author and the reply target are the same
                // user, that user is queried twice, once into each map.
                loadUsers(_tmpUserIds)
                loadAvatarPhotos(_tmpPhotoIds)
                loadUsers(_tmpReplyToUserIds)
                // If no row matched, moveToFirst fails, _result stays null, and null is returned
                // after the transaction is still marked successful.
                if (_cursor.moveToFirst()) {
                    val _settings_1 = PostCommentListItemInfo(
                        _cursor.getInt(listPositionIdx),
                        _cursor.getInt(listReplyPositionIdx),
                        _cursor.getInt(listIsFirstIdx) != 0,
                        _cursor.getInt(listIsLastIdx) != 0,
                    )
                    val _item = PostComment()
                    _item.intServerId = _cursor.getLong(intServerIdIdx)
                    _item.parentIntServerId = if (_cursor.isNull(parentIntServerIdIdx)) null else _cursor.getLong(parentIntServerIdIdx)
                    _item.createdAt = _cursor.getLong(createdAtIdx)
                    _item.updatedAt = _cursor.getLong(updatedAtIdx)
                    _item.authorRowId = _cursor.getLong(authorRowIdIdx)
                    _item.postServerId = _cursor.getString(postServerIdIdx)
                    _item.postRowId = if (_cursor.isNull(postRowIdIdx)) null else _cursor.getLong(postRowIdIdx)
                    _item.commentData = if (_cursor.isNull(commentDataIdx)) null else _cursor.getString(commentDataIdx)
                    _item.flags = Flags32(_cursor.getInt(flagsIdx), ChangeFlag::class.java)
                    _item.replyCount = _cursor.getInt(replyCountIdx)
                    _item.replyId = if (_cursor.isNull(replyIdIdx)) null else _cursor.getLong(replyIdIdx)
                    _item.replyToUserRowId = if (_cursor.isNull(replyToUserRowIdIdx)) null else _cursor.getLong(replyToUserRowIdIdx)
                    _item.authorReaction = converters.toReactionType(if (_cursor.isNull(authorReactionIdx)) null else _cursor.getString(authorReactionIdx))
                    _item.actorReaction = converters.toReactionType(if (_cursor.isNull(actorReactionIdx)) null else _cursor.getString(actorReactionIdx))
                    _item.reactions = converters.parseReactions(_cursor.getString(reactionsIdx))
                    _item.isDeletedRestorable = _cursor.getInt(isDeletedRestorableIdx) != 0
                    _item._id = _cursor.getLong(internalIdIdx)
                    _item.serverId = if (_cursor.isNull(serverIdIdx)) null else _cursor.getString(serverIdIdx)
                    _item.gen = _cursor.getLong(genIdx)
                    _item.settings = _settings_1
                    // Any of these lookups can be null: the author row may be missing, the user
                    // may have no avatar photo, or the comment may have no reply target.
                    val _author = _tmpUserIds.get(_cursor.getLong(authorRowIdIdx))
                    val _authorAvatar = _tmpPhotoIds.get(_cursor.getLong(authorRowIdIdx))
                    val _replyToKey = if (_cursor.isNull(replyToUserRowIdIdx)) null else _cursor.getLong(replyToUserRowIdIdx)
                    val _replyToUser = if (_replyToKey != null) _tmpReplyToUserIds.get(_replyToKey) else null
                    _result = PostCommentCompositeEntity(_item, _author, _authorAvatar, _replyToUser)
                }
                // This is reached only when every read and load above succeeded. An exception
                // skips it, and endTransaction in the outer finally then closes the transaction
                // without commit.
                database.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Every comment of the post with its author, avatar and reply target, in list order (the
     * post screen's comment list).
     */
    fun getCommentsWithRelations(postServerId: String): List<PostCommentCompositeEntity> {
        // Sorts by list_position and then list_replyPosition. Rows sharing a list_position are
        // ordered by their reply position, and SQLite leaves the order of exact ties unspecified.
        val _statement = RoomSQLiteQuery.acquire("SELECT intServerId FROM PostsComments WHERE postServerId = ? ORDER BY list_position, list_replyPosition", 1)
        _statement.bindString(1, postServerId)
        val _ids = ArrayList<Long>()
        val _cursor = query(database, _statement, false)
        try {
            while (_cursor.moveToNext()) _ids.add(_cursor.getLong(0))
        } finally {
            _cursor.close()
            _statement.release()
        }
        // Each id is loaded through getCommentWithRelations, which runs its own transaction. Three
        // comments therefore cost one id query, three row queries and up to nine relation loads.
        // mapNotNull drops ids whose row no longer matches when it is reloaded.
        return _ids.mapNotNull { getCommentWithRelations(postServerId, it) }
    }

    /**
     * Looks up a comment by its string serverId. The first matching row is returned, with every
     * column required to exist as in getCommentWithRelations, and null is returned when no row
     * matches.
     */
    fun findByServerId3(serverId: String): PostComment? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM PostsComments WHERE serverId = ?", 1)
        _statement.bindString(1, serverId)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        try {
            val intServerIdIdx = getColumnIndexOrThrow(_cursor, "intServerId")
            val parentIntServerIdIdx = getColumnIndexOrThrow(_cursor, "parentIntServerId")
            val createdAtIdx = getColumnIndexOrThrow(_cursor, "createdAt")
            val updatedAtIdx = getColumnIndexOrThrow(_cursor, "updatedAt")
            val authorRowIdIdx = getColumnIndexOrThrow(_cursor, "authorRowId")
            val postServerIdIdx = getColumnIndexOrThrow(_cursor, "postServerId")
            val postRowIdIdx = getColumnIndexOrThrow(_cursor, "postRowId")
            val commentDataIdx = getColumnIndexOrThrow(_cursor, "commentData")
            val flagsIdx = getColumnIndexOrThrow(_cursor, "flags")
            val replyCountIdx = getColumnIndexOrThrow(_cursor, "replyCount")
            val replyIdIdx = getColumnIndexOrThrow(_cursor, "replyId")
            val replyToUserRowIdIdx = getColumnIndexOrThrow(_cursor, "replyToUserRowId")
            val authorReactionIdx = getColumnIndexOrThrow(_cursor, "authorReaction")
            val actorReactionIdx = getColumnIndexOrThrow(_cursor, "actorReaction")
            val reactionsIdx = getColumnIndexOrThrow(_cursor, "reactions")
            val isDeletedRestorableIdx = getColumnIndexOrThrow(_cursor, "isDeletedRestorable")
            val internalIdIdx = getColumnIndexOrThrow(_cursor, "_id")
            val serverIdIdx = getColumnIndexOrThrow(_cursor, "serverId")
            val genIdx = getColumnIndexOrThrow(_cursor, "gen")
            val listPositionIdx = getColumnIndexOrThrow(_cursor, "list_position")
            val listReplyPositionIdx = getColumnIndexOrThrow(_cursor, "list_replyPosition")
            val listIsFirstIdx = getColumnIndexOrThrow(_cursor, "list_isFirst")
            val listIsLastIdx = getColumnIndexOrThrow(_cursor, "list_isLast")
            var _item: PostComment? = null
            // If the cursor is empty, moveToFirst is false and _item stays null. There is no
            // ordering, so with several rows for one serverId the choice of row is up to SQLite.
            if (_cursor.moveToFirst()) {
                val _settings = PostCommentListItemInfo(
                    _cursor.getInt(listPositionIdx),
                    _cursor.getInt(listReplyPositionIdx),
                    _cursor.getInt(listIsFirstIdx) != 0,
                    _cursor.getInt(listIsLastIdx) != 0,
                )
                _item = PostComment()
                _item.intServerId = _cursor.getLong(intServerIdIdx)
                _item.parentIntServerId = if (_cursor.isNull(parentIntServerIdIdx)) null else _cursor.getLong(parentIntServerIdIdx)
                _item.createdAt = _cursor.getLong(createdAtIdx)
                _item.updatedAt = _cursor.getLong(updatedAtIdx)
                _item.authorRowId = _cursor.getLong(authorRowIdIdx)
                _item.postServerId = _cursor.getString(postServerIdIdx)
                _item.postRowId = if (_cursor.isNull(postRowIdIdx)) null else _cursor.getLong(postRowIdIdx)
                _item.commentData = if (_cursor.isNull(commentDataIdx)) null else _cursor.getString(commentDataIdx)
                _item.flags = Flags32(_cursor.getInt(flagsIdx), ChangeFlag::class.java)
                _item.replyCount = _cursor.getInt(replyCountIdx)
                _item.replyId = if (_cursor.isNull(replyIdIdx)) null else _cursor.getLong(replyIdIdx)
                _item.replyToUserRowId = if (_cursor.isNull(replyToUserRowIdIdx)) null else _cursor.getLong(replyToUserRowIdIdx)
                _item.authorReaction = converters.toReactionType(if (_cursor.isNull(authorReactionIdx)) null else _cursor.getString(authorReactionIdx))
                _item.actorReaction = converters.toReactionType(if (_cursor.isNull(actorReactionIdx)) null else _cursor.getString(actorReactionIdx))
                _item.reactions = converters.parseReactions(_cursor.getString(reactionsIdx))
                _item.isDeletedRestorable = _cursor.getInt(isDeletedRestorableIdx) != 0
                _item._id = _cursor.getLong(internalIdIdx)
                _item.serverId = if (_cursor.isNull(serverIdIdx)) null else _cursor.getString(serverIdIdx)
                _item.gen = _cursor.getLong(genIdx)
                _item.settings = _settings
            }
            return _item
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    fun findFirstTopLevelComment(postServerId: String): PostComment? {
        // Only rows that are top level (no parent) and have an intServerId qualify, and the
        // smallest list_position wins. For example, positions 3, 1 and 7 return the comment at 1.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM PostsComments WHERE postServerId = ? AND parentIntServerId IS NULL AND intServerId IS NOT NULL ORDER BY list_position LIMIT 1", 1)
        _statement.bindString(1, postServerId)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        try {
            val intServerIdIdx = getColumnIndexOrThrow(_cursor, "intServerId")
            val parentIntServerIdIdx = getColumnIndexOrThrow(_cursor, "parentIntServerId")
            val createdAtIdx = getColumnIndexOrThrow(_cursor, "createdAt")
            val updatedAtIdx = getColumnIndexOrThrow(_cursor, "updatedAt")
            val authorRowIdIdx = getColumnIndexOrThrow(_cursor, "authorRowId")
            val postServerIdIdx = getColumnIndexOrThrow(_cursor, "postServerId")
            val postRowIdIdx = getColumnIndexOrThrow(_cursor, "postRowId")
            val commentDataIdx = getColumnIndexOrThrow(_cursor, "commentData")
            val flagsIdx = getColumnIndexOrThrow(_cursor, "flags")
            val replyCountIdx = getColumnIndexOrThrow(_cursor, "replyCount")
            val replyIdIdx = getColumnIndexOrThrow(_cursor, "replyId")
            val replyToUserRowIdIdx = getColumnIndexOrThrow(_cursor, "replyToUserRowId")
            val authorReactionIdx = getColumnIndexOrThrow(_cursor, "authorReaction")
            val actorReactionIdx = getColumnIndexOrThrow(_cursor, "actorReaction")
            val reactionsIdx = getColumnIndexOrThrow(_cursor, "reactions")
            val isDeletedRestorableIdx = getColumnIndexOrThrow(_cursor, "isDeletedRestorable")
            val internalIdIdx = getColumnIndexOrThrow(_cursor, "_id")
            val serverIdIdx = getColumnIndexOrThrow(_cursor, "serverId")
            val genIdx = getColumnIndexOrThrow(_cursor, "gen")
            val listPositionIdx = getColumnIndexOrThrow(_cursor, "list_position")
            val listReplyPositionIdx = getColumnIndexOrThrow(_cursor, "list_replyPosition")
            val listIsFirstIdx = getColumnIndexOrThrow(_cursor, "list_isFirst")
            val listIsLastIdx = getColumnIndexOrThrow(_cursor, "list_isLast")
            var _item: PostComment? = null
            if (_cursor.moveToFirst()) {
                val _settings = PostCommentListItemInfo(
                    _cursor.getInt(listPositionIdx),
                    _cursor.getInt(listReplyPositionIdx),
                    _cursor.getInt(listIsFirstIdx) != 0,
                    _cursor.getInt(listIsLastIdx) != 0,
                )
                _item = PostComment()
                _item.intServerId = _cursor.getLong(intServerIdIdx)
                _item.parentIntServerId = if (_cursor.isNull(parentIntServerIdIdx)) null else _cursor.getLong(parentIntServerIdIdx)
                _item.createdAt = _cursor.getLong(createdAtIdx)
                _item.updatedAt = _cursor.getLong(updatedAtIdx)
                _item.authorRowId = _cursor.getLong(authorRowIdIdx)
                _item.postServerId = _cursor.getString(postServerIdIdx)
                _item.postRowId = if (_cursor.isNull(postRowIdIdx)) null else _cursor.getLong(postRowIdIdx)
                _item.commentData = if (_cursor.isNull(commentDataIdx)) null else _cursor.getString(commentDataIdx)
                _item.flags = Flags32(_cursor.getInt(flagsIdx), ChangeFlag::class.java)
                _item.replyCount = _cursor.getInt(replyCountIdx)
                _item.replyId = if (_cursor.isNull(replyIdIdx)) null else _cursor.getLong(replyIdIdx)
                _item.replyToUserRowId = if (_cursor.isNull(replyToUserRowIdIdx)) null else _cursor.getLong(replyToUserRowIdIdx)
                _item.authorReaction = converters.toReactionType(if (_cursor.isNull(authorReactionIdx)) null else _cursor.getString(authorReactionIdx))
                _item.actorReaction = converters.toReactionType(if (_cursor.isNull(actorReactionIdx)) null else _cursor.getString(actorReactionIdx))
                _item.reactions = converters.parseReactions(_cursor.getString(reactionsIdx))
                _item.isDeletedRestorable = _cursor.getInt(isDeletedRestorableIdx) != 0
                _item._id = _cursor.getLong(internalIdIdx)
                _item.serverId = if (_cursor.isNull(serverIdIdx)) null else _cursor.getString(serverIdIdx)
                _item.gen = _cursor.getLong(genIdx)
                _item.settings = _settings
            }
            return _item
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    fun findFirstReply(postServerId: String, commentIntServerId: Long): PostComment? {
        // Only replies of the given parent that have an intServerId qualify, ordered by
        // list_replyPosition. The smallest reply position is returned, or null if the comment has
        // no such replies.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM PostsComments WHERE postServerId = ? AND parentIntServerId = ? AND intServerId IS NOT NULL ORDER BY list_replyPosition LIMIT 1", 2)
        _statement.bindString(1, postServerId)
        _statement.bindLong(2, commentIntServerId)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        try {
            val intServerIdIdx = getColumnIndexOrThrow(_cursor, "intServerId")
            val parentIntServerIdIdx = getColumnIndexOrThrow(_cursor, "parentIntServerId")
            val createdAtIdx = getColumnIndexOrThrow(_cursor, "createdAt")
            val updatedAtIdx = getColumnIndexOrThrow(_cursor, "updatedAt")
            val authorRowIdIdx = getColumnIndexOrThrow(_cursor, "authorRowId")
            val postServerIdIdx = getColumnIndexOrThrow(_cursor, "postServerId")
            val postRowIdIdx = getColumnIndexOrThrow(_cursor, "postRowId")
            val commentDataIdx = getColumnIndexOrThrow(_cursor, "commentData")
            val flagsIdx = getColumnIndexOrThrow(_cursor, "flags")
            val replyCountIdx = getColumnIndexOrThrow(_cursor, "replyCount")
            val replyIdIdx = getColumnIndexOrThrow(_cursor, "replyId")
            val replyToUserRowIdIdx = getColumnIndexOrThrow(_cursor, "replyToUserRowId")
            val authorReactionIdx = getColumnIndexOrThrow(_cursor, "authorReaction")
            val actorReactionIdx = getColumnIndexOrThrow(_cursor, "actorReaction")
            val reactionsIdx = getColumnIndexOrThrow(_cursor, "reactions")
            val isDeletedRestorableIdx = getColumnIndexOrThrow(_cursor, "isDeletedRestorable")
            val internalIdIdx = getColumnIndexOrThrow(_cursor, "_id")
            val serverIdIdx = getColumnIndexOrThrow(_cursor, "serverId")
            val genIdx = getColumnIndexOrThrow(_cursor, "gen")
            val listPositionIdx = getColumnIndexOrThrow(_cursor, "list_position")
            val listReplyPositionIdx = getColumnIndexOrThrow(_cursor, "list_replyPosition")
            val listIsFirstIdx = getColumnIndexOrThrow(_cursor, "list_isFirst")
            val listIsLastIdx = getColumnIndexOrThrow(_cursor, "list_isLast")
            var _item: PostComment? = null
            if (_cursor.moveToFirst()) {
                val _settings = PostCommentListItemInfo(
                    _cursor.getInt(listPositionIdx),
                    _cursor.getInt(listReplyPositionIdx),
                    _cursor.getInt(listIsFirstIdx) != 0,
                    _cursor.getInt(listIsLastIdx) != 0,
                )
                _item = PostComment()
                _item.intServerId = _cursor.getLong(intServerIdIdx)
                _item.parentIntServerId = if (_cursor.isNull(parentIntServerIdIdx)) null else _cursor.getLong(parentIntServerIdIdx)
                _item.createdAt = _cursor.getLong(createdAtIdx)
                _item.updatedAt = _cursor.getLong(updatedAtIdx)
                _item.authorRowId = _cursor.getLong(authorRowIdIdx)
                _item.postServerId = _cursor.getString(postServerIdIdx)
                _item.postRowId = if (_cursor.isNull(postRowIdIdx)) null else _cursor.getLong(postRowIdIdx)
                _item.commentData = if (_cursor.isNull(commentDataIdx)) null else _cursor.getString(commentDataIdx)
                _item.flags = Flags32(_cursor.getInt(flagsIdx), ChangeFlag::class.java)
                _item.replyCount = _cursor.getInt(replyCountIdx)
                _item.replyId = if (_cursor.isNull(replyIdIdx)) null else _cursor.getLong(replyIdIdx)
                _item.replyToUserRowId = if (_cursor.isNull(replyToUserRowIdIdx)) null else _cursor.getLong(replyToUserRowIdIdx)
                _item.authorReaction = converters.toReactionType(if (_cursor.isNull(authorReactionIdx)) null else _cursor.getString(authorReactionIdx))
                _item.actorReaction = converters.toReactionType(if (_cursor.isNull(actorReactionIdx)) null else _cursor.getString(actorReactionIdx))
                _item.reactions = converters.parseReactions(_cursor.getString(reactionsIdx))
                _item.isDeletedRestorable = _cursor.getInt(isDeletedRestorableIdx) != 0
                _item._id = _cursor.getLong(internalIdIdx)
                _item.serverId = if (_cursor.isNull(serverIdIdx)) null else _cursor.getString(serverIdIdx)
                _item.gen = _cursor.getLong(genIdx)
                _item.settings = _settings
            }
            return _item
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    fun findLastTopLevelComment(postServerId: String): PostComment? {
        // Same filter as findFirstTopLevelComment but sorted descending. Positions 3, 1 and 7
        // return the comment at 7.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM PostsComments WHERE postServerId = ? AND parentIntServerId IS NULL AND intServerId IS NOT NULL ORDER BY list_position DESC LIMIT 1", 1)
        _statement.bindString(1, postServerId)
        database.assertNotSuspendingTransaction()
        // Unlike the other find methods, this read runs inside a transaction. It is marked
        // successful whether or not a row was found, and a thrown column lookup ends it without
        // success.
        database.beginTransaction()
        try {
            val _cursor = query(database, _statement, false)
            try {
                val intServerIdIdx = getColumnIndexOrThrow(_cursor, "intServerId")
                val parentIntServerIdIdx = getColumnIndexOrThrow(_cursor, "parentIntServerId")
                val createdAtIdx = getColumnIndexOrThrow(_cursor, "createdAt")
                val updatedAtIdx = getColumnIndexOrThrow(_cursor, "updatedAt")
                val authorRowIdIdx = getColumnIndexOrThrow(_cursor, "authorRowId")
                val postServerIdIdx = getColumnIndexOrThrow(_cursor, "postServerId")
                val postRowIdIdx = getColumnIndexOrThrow(_cursor, "postRowId")
                val commentDataIdx = getColumnIndexOrThrow(_cursor, "commentData")
                val flagsIdx = getColumnIndexOrThrow(_cursor, "flags")
                val replyCountIdx = getColumnIndexOrThrow(_cursor, "replyCount")
                val replyIdIdx = getColumnIndexOrThrow(_cursor, "replyId")
                val replyToUserRowIdIdx = getColumnIndexOrThrow(_cursor, "replyToUserRowId")
                val authorReactionIdx = getColumnIndexOrThrow(_cursor, "authorReaction")
                val actorReactionIdx = getColumnIndexOrThrow(_cursor, "actorReaction")
                val reactionsIdx = getColumnIndexOrThrow(_cursor, "reactions")
                val isDeletedRestorableIdx = getColumnIndexOrThrow(_cursor, "isDeletedRestorable")
                val internalIdIdx = getColumnIndexOrThrow(_cursor, "_id")
                val serverIdIdx = getColumnIndexOrThrow(_cursor, "serverId")
                val genIdx = getColumnIndexOrThrow(_cursor, "gen")
                val listPositionIdx = getColumnIndexOrThrow(_cursor, "list_position")
                val listReplyPositionIdx = getColumnIndexOrThrow(_cursor, "list_replyPosition")
                val listIsFirstIdx = getColumnIndexOrThrow(_cursor, "list_isFirst")
                val listIsLastIdx = getColumnIndexOrThrow(_cursor, "list_isLast")
                var _item: PostComment? = null
                if (_cursor.moveToFirst()) {
                    val _settings = PostCommentListItemInfo(
                        _cursor.getInt(listPositionIdx),
                        _cursor.getInt(listReplyPositionIdx),
                        _cursor.getInt(listIsFirstIdx) != 0,
                        _cursor.getInt(listIsLastIdx) != 0,
                    )
                    _item = PostComment()
                    _item.intServerId = _cursor.getLong(intServerIdIdx)
                    _item.parentIntServerId = if (_cursor.isNull(parentIntServerIdIdx)) null else _cursor.getLong(parentIntServerIdIdx)
                    _item.createdAt = _cursor.getLong(createdAtIdx)
                    _item.updatedAt = _cursor.getLong(updatedAtIdx)
                    _item.authorRowId = _cursor.getLong(authorRowIdIdx)
                    _item.postServerId = _cursor.getString(postServerIdIdx)
                    _item.postRowId = if (_cursor.isNull(postRowIdIdx)) null else _cursor.getLong(postRowIdIdx)
                    _item.commentData = if (_cursor.isNull(commentDataIdx)) null else _cursor.getString(commentDataIdx)
                    _item.flags = Flags32(_cursor.getInt(flagsIdx), ChangeFlag::class.java)
                    _item.replyCount = _cursor.getInt(replyCountIdx)
                    _item.replyId = if (_cursor.isNull(replyIdIdx)) null else _cursor.getLong(replyIdIdx)
                    _item.replyToUserRowId = if (_cursor.isNull(replyToUserRowIdIdx)) null else _cursor.getLong(replyToUserRowIdIdx)
                    _item.authorReaction = converters.toReactionType(if (_cursor.isNull(authorReactionIdx)) null else _cursor.getString(authorReactionIdx))
                    _item.actorReaction = converters.toReactionType(if (_cursor.isNull(actorReactionIdx)) null else _cursor.getString(actorReactionIdx))
                    _item.reactions = converters.parseReactions(_cursor.getString(reactionsIdx))
                    _item.isDeletedRestorable = _cursor.getInt(isDeletedRestorableIdx) != 0
                    _item._id = _cursor.getLong(internalIdIdx)
                    _item.serverId = if (_cursor.isNull(serverIdIdx)) null else _cursor.getString(serverIdIdx)
                    _item.gen = _cursor.getLong(genIdx)
                    _item.settings = _settings
                }
                database.setTransactionSuccessful()
                return _item
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    fun findLastReply(postServerId: String, commentIntServerId: Long): PostComment? {
        // Descending by list_replyPosition, so among replies at 0, 2 and 5 the one at 5 is
        // returned.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM PostsComments WHERE postServerId = ? AND parentIntServerId = ? AND intServerId IS NOT NULL ORDER BY list_replyPosition DESC LIMIT 1", 2)
        _statement.bindString(1, postServerId)
        _statement.bindLong(2, commentIntServerId)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false)
        try {
            val intServerIdIdx = getColumnIndexOrThrow(_cursor, "intServerId")
            val parentIntServerIdIdx = getColumnIndexOrThrow(_cursor, "parentIntServerId")
            val createdAtIdx = getColumnIndexOrThrow(_cursor, "createdAt")
            val updatedAtIdx = getColumnIndexOrThrow(_cursor, "updatedAt")
            val authorRowIdIdx = getColumnIndexOrThrow(_cursor, "authorRowId")
            val postServerIdIdx = getColumnIndexOrThrow(_cursor, "postServerId")
            val postRowIdIdx = getColumnIndexOrThrow(_cursor, "postRowId")
            val commentDataIdx = getColumnIndexOrThrow(_cursor, "commentData")
            val flagsIdx = getColumnIndexOrThrow(_cursor, "flags")
            val replyCountIdx = getColumnIndexOrThrow(_cursor, "replyCount")
            val replyIdIdx = getColumnIndexOrThrow(_cursor, "replyId")
            val replyToUserRowIdIdx = getColumnIndexOrThrow(_cursor, "replyToUserRowId")
            val authorReactionIdx = getColumnIndexOrThrow(_cursor, "authorReaction")
            val actorReactionIdx = getColumnIndexOrThrow(_cursor, "actorReaction")
            val reactionsIdx = getColumnIndexOrThrow(_cursor, "reactions")
            val isDeletedRestorableIdx = getColumnIndexOrThrow(_cursor, "isDeletedRestorable")
            val internalIdIdx = getColumnIndexOrThrow(_cursor, "_id")
            val serverIdIdx = getColumnIndexOrThrow(_cursor, "serverId")
            val genIdx = getColumnIndexOrThrow(_cursor, "gen")
            val listPositionIdx = getColumnIndexOrThrow(_cursor, "list_position")
            val listReplyPositionIdx = getColumnIndexOrThrow(_cursor, "list_replyPosition")
            val listIsFirstIdx = getColumnIndexOrThrow(_cursor, "list_isFirst")
            val listIsLastIdx = getColumnIndexOrThrow(_cursor, "list_isLast")
            var _item: PostComment? = null
            if (_cursor.moveToFirst()) {
                val _settings = PostCommentListItemInfo(
                    _cursor.getInt(listPositionIdx),
                    _cursor.getInt(listReplyPositionIdx),
                    _cursor.getInt(listIsFirstIdx) != 0,
                    _cursor.getInt(listIsLastIdx) != 0,
                )
                _item = PostComment()
                _item.intServerId = _cursor.getLong(intServerIdIdx)
                _item.parentIntServerId = if (_cursor.isNull(parentIntServerIdIdx)) null else _cursor.getLong(parentIntServerIdIdx)
                _item.createdAt = _cursor.getLong(createdAtIdx)
                _item.updatedAt = _cursor.getLong(updatedAtIdx)
                _item.authorRowId = _cursor.getLong(authorRowIdIdx)
                _item.postServerId = _cursor.getString(postServerIdIdx)
                _item.postRowId = if (_cursor.isNull(postRowIdIdx)) null else _cursor.getLong(postRowIdIdx)
                _item.commentData = if (_cursor.isNull(commentDataIdx)) null else _cursor.getString(commentDataIdx)
                _item.flags = Flags32(_cursor.getInt(flagsIdx), ChangeFlag::class.java)
                _item.replyCount = _cursor.getInt(replyCountIdx)
                _item.replyId = if (_cursor.isNull(replyIdIdx)) null else _cursor.getLong(replyIdIdx)
                _item.replyToUserRowId = if (_cursor.isNull(replyToUserRowIdIdx)) null else _cursor.getLong(replyToUserRowIdIdx)
                _item.authorReaction = converters.toReactionType(if (_cursor.isNull(authorReactionIdx)) null else _cursor.getString(authorReactionIdx))
                _item.actorReaction = converters.toReactionType(if (_cursor.isNull(actorReactionIdx)) null else _cursor.getString(actorReactionIdx))
                _item.reactions = converters.parseReactions(_cursor.getString(reactionsIdx))
                _item.isDeletedRestorable = _cursor.getInt(isDeletedRestorableIdx) != 0
                _item._id = _cursor.getLong(internalIdIdx)
                _item.serverId = if (_cursor.isNull(serverIdIdx)) null else _cursor.getString(serverIdIdx)
                _item.gen = _cursor.getLong(genIdx)
                _item.settings = _settings
            }
            return _item
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The cast throws ClassCastException for any entity that is not a PostComment. The delete
     * adapter's count is returned only after the transaction is marked successful, and an
     * exception from handle leaves it uncommitted.
     */
    override fun deleteRow(entity: Entity): Int {
        val casted = entity as PostComment
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        return try {
            val result = this.deleteAdapter.handle(casted)
            this.database.setTransactionSuccessful()
            result
        } finally {
            this.database.endTransaction()
        }
    }

    /**
     * Runs the query through a cursor and returns the integer in column 0 of the first row, or 0
     * when no row comes back. For example, a query returning one row holding 4 gives 4.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        this.database.assertNotSuspendingTransaction()
        val cursor = query(
            database,
            query,
            false,
        )
        try {
            val result: Int
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0)
            } else {
                result = 0
            }
            return result
        } finally {
            cursor.close()
        }
    }

    // ─── Insert Operations ──────────────────────────────────────────────

    override fun insertRow(entity: Entity): Long {
        // The cast throws for non-PostComment input. The id from insertAndReturnId is returned
        // only after the transaction is marked successful.
        val casted = entity as PostComment
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        return try {
            val result = this.insertAdapter.insertAndReturnId(casted)
            this.database.setTransactionSuccessful()
            result
        } finally {
            this.database.endTransaction()
        }
    }

    /**
     * Returns a blank PostComment, the same starting object readComment fills and then leaves
     * unchanged for any column a query did not select.
     */
    override fun createEntity(): Entity {
        return PostComment()
    }

    /**
     * Accepts any projection, because each row goes through readComment, which skips columns the
     * query omitted. The list is pre-sized to the cursor's count, and an empty result gives an
     * empty list.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        this.database.assertNotSuspendingTransaction()
        val cursor = query(
            database,
            query,
            false,
        )
        try {
            val result: ArrayList<Entity> = ArrayList<Entity>(cursor.count)
            while (cursor.moveToNext()) {
                val item: PostComment = this.readComment(cursor)
                result.add(item)
            }
            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * Only the first row is read, and any further rows are ignored. An empty result returns null,
     * and the cursor is closed in every case.
     */
    override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        this.database.assertNotSuspendingTransaction()
        val cursor = query(
            database,
            query,
            false,
        )
        try {
            val result: PostComment?
            if (cursor.moveToFirst()) {
                result = this.readComment(cursor)
            } else {
                result = null
            }
            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * Same transaction shape as deleteRow. The cast throws for other entity types, and the
     * adapter's count is returned only when handle completes without throwing.
     */
    override fun updateRow(entity: Entity): Int {
        val casted = entity as PostComment
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        return try {
            val result = this.updateAdapter.handle(casted)
            this.database.setTransactionSuccessful()
            result
        } finally {
            this.database.endTransaction()
        }
    }
}
