/*
 * Reads and writes the AudioFiles table and turns audio rows into QueueItem objects, each carrying
 * the file's download record, blog, post, message, owner user and owner avatar. The list queries
 * run one SQL statement inside a transaction and hand the cursor to queryLoadedItems. That method
 * collects foreign keys in a first pass, batch-loads each related table through the load methods
 * in groups of at most 999 ids, and pairs the results with the rows in a second pass. The
 * base-class hooks insertRow, updateRow, queryRow, queryRows and executeUpdate take caller-built
 * SQL or entities, and their row reads go through readAudioFileEntity. The companion helpers take
 * the DAO as a parameter and pair a read with a follow-up write, such as numbering a recently
 * listened file or deleting rows and returning their server ids.
 */
package app.db.dao

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.MutableScatterMap
import androidx.collection.ScatterMap
import androidx.collection.emptyScatterMap
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.db.SupportSQLiteStatement
import app.common.state.ByteArrayWrapper
import app.database.Converters
import to.telnetor.android.data.db.entities.DownloadState
import entity.Entity
import app.storage2.Flags32
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.PriceType
import app.cache.entities.User
import app.video.QueueItem
import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.query.DatabaseConfig
import statement.IndexedSharedStatement

import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.models.MediaAccessStatus

/**
 * Bound to one AppDatabase_Impl, through which every query, statement and transaction in this
 * class runs; the superclass receives the table name AudioFiles.
 */
class AudioFileDaoImpl(
    val database: AppDatabase_Impl,
) : BaseEntityDao<AudioFileEntity>("AudioFiles") {

    /**
     * Returns a new, empty AudioFileEntity on each call.
     */
    override fun createEntity(): Entity = AudioFileEntity()
    /**
     * Shared Converters object: it turns stored access-status text into MediaAccessStatus here,
     * and the load methods use it to decode text and number columns of the related tables.
     */
    val converters = Converters

    /**
     * Used only by insertRow, always inside that method's transaction.
     */
    val insertionAdapter: MultiTableInsertAdapter

    /**
     * Used by updateRow; the count returned by handle is passed back to the caller as the number
     * of updated rows.
     */
    val updateAdapter: EntityUpdateAdapters

    /**
     * Shared statement bound by setRecentlyListened with a number at index 1 and a serverId at
     * index 2; it is acquired, executed and released on each call.
     */
    val setRecentlyListenedStatement: IndexedSharedStatement

    val clearRecentlyListenedStatement: IndexedSharedStatement

    val updateGenStatement: IndexedSharedStatement

    /**
     * Shared statement bound by updateSentStatus with the time at index 1 and the serverId at
     * index 2.
     */
    val additionalUpdateStatement: IndexedSharedStatement

    /**
     * The adapters and shared statements are created once per DAO instance, and every later call
     * reuses them.
     */
    init {
        this.insertionAdapter = MultiTableInsertAdapter(this, database)
        DatabaseConfig(database, false, 1)
        this.updateAdapter = EntityUpdateAdapters(this, database)
        // Each IndexedSharedStatement is built once here; callers follow the pattern acquire,
        // bind, execute, then release in a finally block.
        this.setRecentlyListenedStatement = IndexedSharedStatement(database, 20)
        this.clearRecentlyListenedStatement = IndexedSharedStatement(database, 21)
        IndexedSharedStatement(database, 22)
        this.updateGenStatement = IndexedSharedStatement(database, 23)
        this.additionalUpdateStatement = IndexedSharedStatement(database, 24)
    }

    /**
     * Records [time] as the moment the playback position of the audio file [serverId] was last
     * sent (timePositionLastUpdateTime), through the shared statement kind 24.
     */
    fun updateSentStatus(time: Long, serverId: String) {
        // Precondition shared by most methods here: the caller must be off the main thread, or the
        // assertion fails before any statement is touched.
        database.assertNotMainThread()
        // The statement is acquired and bound before the try, so the outer finally releases only a
        // statement that was actually acquired.
        val stmt: SupportSQLiteStatement = additionalUpdateStatement.acquire()
        stmt.bindLong(1, time)
        stmt.bindString(2, serverId)
        // The outer try returns the shared statement even when the transaction throws; the inner
        // finally always ends the transaction, which commits only if setTransactionSuccessful was
        // reached.
        try {
            database.beginTransaction()
            try {
                // The changed-row count from executeUpdateDelete is not returned, so the caller
                // cannot tell whether any row matched serverId.
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            additionalUpdateStatement.release(stmt)
        }
    }

    /**
     * Runs the caller's SQL through a cursor and returns the integer in the first column of its
     * first row, or 0 when there is no row. For example, a query yielding one row holding 3
     * returns 3. Because the SQL is run as a query and not through executeUpdateDelete, the value
     * is whatever that cell contains.
     */
    override fun executeUpdate(sql: SimpleSQLiteQuery): Int {
        val __db = this.database
        __db.assertNotMainThread()
        val cursor: Cursor = query(__db, sql, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    /**
     * Casts item to AudioFileEntity, so any other Entity throws ClassCastException before a
     * transaction begins. The id from the insertion adapter is captured inside the transaction,
     * and the commit happens in the finally block just before the value leaves the method.
     */
    override fun insertRow(item: Entity): Long {
        val tx = item as AudioFileEntity
        val __db = this.database
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            val _result = this.insertionAdapter.insertAndReturnId(tx)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Maps every row of the caller's query with readAudioFileEntity, which tolerates missing
     * columns, so a partial projection still yields entities with default values in the fields it
     * lacks. Unlike the QueueItem queries, no related rows are loaded here.
     */
    override fun queryRows(sql: SimpleSQLiteQuery): ArrayList<Entity> {
        val __db = this.database
        __db.assertNotMainThread()
        val _cursor: Cursor = query(__db, sql, false)
        try {
            // Presized to the cursor's row count; a query with no rows gives an empty list, never
            // null.
            val _result = ArrayList<Entity>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(readAudioFileEntity(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Maps only the first row through readAudioFileEntity; any further rows are ignored, and a
     * query with no rows returns null.
     */
    override fun queryRow(sql: SimpleSQLiteQuery): Entity? {
        val __db = this.database
        __db.assertNotMainThread()
        val _cursor: Cursor = query(__db, sql, false)
        try {
            if (_cursor.moveToFirst()) {
                return readAudioFileEntity(_cursor)
            } else {
                return null
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Casts item to AudioFileEntity and returns the updateAdapter's count once the single-entity
     * transaction is committed; a non-AudioFileEntity throws ClassCastException before the
     * transaction starts.
     */
    override fun updateRow(item: Entity): Int {
        val tx = item as AudioFileEntity
        val __db = this.database
        __db.assertNotMainThread()
        __db.beginTransaction()
        return try {
            val _total: Int = this.updateAdapter.handle(tx) + 0
            __db.setTransactionSuccessful()
            _total
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Builds DELETE ... WHERE serverId IN (?,?,...) with one placeholder per id. For ["a","b"] the
     * SQL ends in IN (?,?), with a bound at 1 and b at 2. No chunking happens here, unlike
     * getDurationsByServerIds and the load methods, so the whole list is bound to one statement.
     * Every row whose serverId matches is deleted, including rows that share an id.
     */
    fun deleteByServerIds(
        serverIds: List<String>,
    ): Int {
        val builder = StringBuilder().apply {
            append("DELETE FROM AudioFiles WHERE serverId IN (")
            appendPlaceholders(this, serverIds.size)
            append(")")
        }
        val __db = this.database
        __db.assertNotMainThread()
        // Compiled fresh on each call instead of taken from a shared statement, because the SQL
        // text changes with the number of ids.
        val _stmt: SupportSQLiteStatement = __db.compileStatement(builder.toString())
        var _argIndex = 1
        for (_item: String in serverIds) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }

        // Returns the number of deleted rows once the transaction has been marked successful.
        __db.beginTransaction()
        return try {
            val _result: Int = _stmt.executeUpdateDelete()
            val tmp: Int = _result
            __db.setTransactionSuccessful()
            tmp
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns an open cursor with serverId and duration columns for the given ids. The caller owns
     * the cursor and must close it, as getDurationsByServerIds does with use. This method neither
     * checks the thread nor opens a transaction, and its one caller here never passes it more than
     * 999 ids.
     */
    fun queryDurationsByServerIds(serverIds: List<String>): Cursor {
        val builder = StringBuilder()
        builder.append("SELECT serverId, duration FROM AudioFiles WHERE serverId IN (")
        val _inputSize = serverIds.size
        appendPlaceholders(builder, _inputSize)
        val sql = builder.append(")").toString()
        // The query is acquired with one argument slot per id, so every placeholder has a binding.
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, _inputSize)
        var _argIndex = 1
        for (_item: String in serverIds) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        return this.database.query(_stmt)
    }

    /**
     * Lists every audio file with a non-null recentlyListenedNum, highest number first; rows whose
     * number is null are left out. The result comes through queryLoadedItems with all related rows
     * attached.
     */
    fun getRecentlyListened(): ArrayList<QueueItem> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM AudioFiles " +
                "WHERE " +
                "recentlyListenedNum IS NOT NULL " +
                "ORDER BY recentlyListenedNum DESC",
            0
        )
        val __db = database
        __db.assertNotMainThread()
        // The transaction spans both the main query and the related-table loads in
        // queryLoadedItems, so every read for the result happens within one transaction.
        __db.beginTransaction()
        return try {
            val _cursor: Cursor = query(__db, _statement, true)
            try {
                val _result = queryLoadedItems(_cursor)
                __db.setTransactionSuccessful()
                _result
            } finally {
                // The cursor and the pooled query are released before the transaction ends, even
                // when loading the related rows throws.
                _cursor.close()
                _statement.release()
            }
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Joins on serverId and binds state.name. That is the same text loadDownloadFiles reads back
     * from the DownloadFiles state column: NONE, IN_PROGRESS, SUCCESS or FAIL. An audio file with
     * a null serverId never joins and so never appears, and an audio file that matches several
     * DownloadFiles rows with this state appears once per match.
     */
    fun getByDownloadState(state: DownloadState): ArrayList<QueueItem> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT a.* FROM AudioFiles a " +
                "JOIN DownloadFiles b on a.serverId = b.serverId " +
                "WHERE b.state = ?",
            1
        )
        _statement.bindString(1, state.name)
        val __db = database
        __db.assertNotMainThread()
        __db.beginTransaction()
        return try {
            val _cursor: Cursor = query(__db, _statement, true)
            try {
                val _result = queryLoadedItems(_cursor)
                __db.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Audio files whose title or subtitle matches [pattern] (a LIKE pattern whose literal \, % and
     * _ the caller escaped with a backslash), at most [limit] of them.
     */
    fun search(pattern: String, limit: Int): ArrayList<QueueItem> {
        // With no ORDER BY, which rows survive the LIMIT depends on SQLite's scan order.
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM AudioFiles " +
                "WHERE title LIKE ? ESCAPE '\\' OR subtitle LIKE ? ESCAPE '\\' " +
                "LIMIT ?",
            3
        )
        // The same pattern fills both LIKE slots. In SQLite, LIKE ignores case only for ASCII
        // letters by default, and a negative LIMIT value means no limit.
        _statement.bindString(1, pattern)
        _statement.bindString(2, pattern)
        _statement.bindLong(3, limit.toLong())
        val __db = database
        __db.assertNotMainThread()
        __db.beginTransaction()
        return try {
            val _cursor: Cursor = query(__db, _statement, true)
            try {
                val _result = queryLoadedItems(_cursor)
                __db.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Audio files attached to one message, ordered by position so a message with several files
     * keeps their sequence; an id with no files gives an empty list.
     */
    fun getByMessageId(messageId: Long): ArrayList<QueueItem> {
        val _statement = RoomSQLiteQuery.acquire(
            "select * from AudioFiles where message = ? order by position asc",
            1
        )
        _statement.bindLong(1, messageId)
        val __db = database
        __db.assertNotMainThread()
        __db.beginTransaction()
        return try {
            val _cursor: Cursor = query(__db, _statement, true)
            try {
                val _result = queryLoadedItems(_cursor)
                __db.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The audio files of a post, in ascending position order, like getByMessageId.
     */
    fun getByPostId(postId: Long): ArrayList<QueueItem> {
        // Only the post column is tested, so files that also carry a blog id are included.
        val _statement = RoomSQLiteQuery.acquire(
            "select * from AudioFiles where post = ? order by position asc",
            1
        )
        _statement.bindLong(1, postId)
        val __db = database
        __db.assertNotMainThread()
        __db.beginTransaction()
        return try {
            val _cursor: Cursor = query(__db, _statement, true)
            try {
                val _result = queryLoadedItems(_cursor)
                __db.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The audio files of a blog, in ascending position order, like getByMessageId.
     */
    fun getByBlogId(blogId: Long): ArrayList<QueueItem> {
        // Only the blog column is tested, so the result includes files that also belong to a post
        // or message with this blog id, not just the blog's own files.
        val _statement = RoomSQLiteQuery.acquire(
            "select * from AudioFiles where blog = ? order by position asc",
            1
        )
        _statement.bindLong(1, blogId)
        val __db = database
        __db.assertNotMainThread()
        __db.beginTransaction()
        return try {
            val _cursor: Cursor = query(__db, _statement, true)
            try {
                val _result = queryLoadedItems(_cursor)
                __db.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            __db.endTransaction()
        }
    }

    // Reads audio files and fetches their download file, blog, post, message, owner and owner avatar.
    private fun queryLoadedItems(_cursor: Cursor): ArrayList<QueueItem> {
        // These lookups throw if a column is missing, so every caller must select all AudioFiles
        // columns, as the SELECT * and a.* queries in this class do.
        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
        val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
        val _cursorIndexOfPath = getColumnIndexOrThrow(_cursor, "path")
        val _cursorIndexOfSize = getColumnIndexOrThrow(_cursor, "size")
        val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfSubtitle = getColumnIndexOrThrow(_cursor, "subtitle")
        val _cursorIndexOfTitleOnPostScreen = getColumnIndexOrThrow(_cursor, "titleOnPostScreen")
        val _cursorIndexOfSubtitleOnPostScreen = getColumnIndexOrThrow(_cursor, "subtitleOnPostScreen")
        val _cursorIndexOfUrl = getColumnIndexOrThrow(_cursor, "url")
        val _cursorIndexOfSignedQuery = getColumnIndexOrThrow(_cursor, "signedQuery")
        val _cursorIndexOfBlog = getColumnIndexOrThrow(_cursor, "blog")
        val _cursorIndexOfPost = getColumnIndexOrThrow(_cursor, "post")
        val _cursorIndexOfMessage = getColumnIndexOrThrow(_cursor, "message")
        val _cursorIndexOfAlbum = getColumnIndexOrThrow(_cursor, "album")
        val _cursorIndexOfDuration = getColumnIndexOrThrow(_cursor, "duration")
        val _cursorIndexOfOwner = getColumnIndexOrThrow(_cursor, "owner")
        val _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position")
        val _cursorIndexOfRecentlyListenedNum = getColumnIndexOrThrow(_cursor, "recentlyListenedNum")
        val _cursorIndexOfHasAccess = getColumnIndexOrThrow(_cursor, "hasAccess")
        val _cursorIndexOfAccessLastUpdateTime = getColumnIndexOrThrow(_cursor, "accessLastUpdateTime")
        val _cursorIndexOfAccessAllowedEndTime = getColumnIndexOrThrow(_cursor, "accessAllowedEndTime")
        val _cursorIndexOfAccessStatus = getColumnIndexOrThrow(_cursor, "accessStatus")
        val _cursorIndexOfTimePositionLastUpdateTime = getColumnIndexOrThrow(_cursor, "timePositionLastUpdateTime")
        val _cursorIndexOfGen = getColumnIndexOrThrow(_cursor, "gen")
        // Each map first holds keys with null values. A load method replaces a value only when it
        // finds the related row, so a missing related row leaves null in the QueueItem.
        val _collectionDownloadFile = ArrayMap<String, DownloadFileEntity?>()
        val _collectionBlog = LongSparseArray<Blog?>()
        val _collectionPost = LongSparseArray<Post?>()
        val _collectionMessage = LongSparseArray<Message?>()
        val _collectionOwner = LongSparseArray<User?>()
        val _collectionAvatar = LongSparseArray<PhotoEntity?>()
        // First pass: collect distinct keys. Putting the same key twice keeps one entry, so ten
        // files from one blog cause a single blog lookup.
        while (_cursor.moveToNext()) {
            val _tmpServerIdKey: String? =
                if (_cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(_cursorIndexOfServerId)
            if (_tmpServerIdKey != null) {
                _collectionDownloadFile.put(_tmpServerIdKey, null)
            }
            val _tmpBlogKey: Long? =
                if (_cursor.isNull(_cursorIndexOfBlog)) null else _cursor.getLong(_cursorIndexOfBlog)
            if (_tmpBlogKey != null) {
                _collectionBlog.put(_tmpBlogKey, null)
            }
            val _tmpPostKey: Long? =
                if (_cursor.isNull(_cursorIndexOfPost)) null else _cursor.getLong(_cursorIndexOfPost)
            if (_tmpPostKey != null) {
                _collectionPost.put(_tmpPostKey, null)
            }
            val _tmpMessageKey: Long? =
                if (_cursor.isNull(_cursorIndexOfMessage)) null else _cursor.getLong(_cursorIndexOfMessage)
            if (_tmpMessageKey != null) {
                _collectionMessage.put(_tmpMessageKey, null)
            }
            // Owner is read with getLong and no null check, so a NULL owner becomes key 0. The
            // avatar map uses the owner's user id as its key too, because loadPhotos finds photos
            // through the Users table.
            _collectionOwner.put(_cursor.getLong(_cursorIndexOfOwner), null)
            _collectionAvatar.put(_cursor.getLong(_cursorIndexOfOwner), null)
        }
        // Rewinds to before the first row so the second pass can walk the cursor again with
        // moveToNext.
        _cursor.moveToPosition(-1)
        // All related tables are loaded after the first pass and before any QueueItem is built,
        // because the second pass only reads from the filled maps.
        loadDownloadFiles(_collectionDownloadFile)
        loadBlogs(_collectionBlog)
        loadPosts(_collectionPost)
        loadMessages(_collectionMessage)
        loadUsers(_collectionOwner)
        loadPhotos(_collectionAvatar)
        // Second pass: builds one QueueItem per row, in cursor order, so the SQL's ORDER BY
        // carries through to the list.
        val _result = ArrayList<QueueItem>(_cursor.count)
        while (_cursor.moveToNext()) {
            val _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpServerId: String? =
                if (_cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(_cursorIndexOfServerId)
            val _tmpPath: String? =
                if (_cursor.isNull(_cursorIndexOfPath)) null else _cursor.getString(_cursorIndexOfPath)
            val _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            // Title, titleOnPostScreen, subtitleOnPostScreen and url are read with no isNull
            // check, unlike the nullable columns around them.
            val _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            val _tmpSubtitle: String? =
                if (_cursor.isNull(_cursorIndexOfSubtitle)) null else _cursor.getString(_cursorIndexOfSubtitle)
            val _tmpTitleOnPostScreen = _cursor.getString(_cursorIndexOfTitleOnPostScreen)
            val _tmpSubtitleOnPostScreen = _cursor.getString(_cursorIndexOfSubtitleOnPostScreen)
            val _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            val _tmpSignedQuery: String? =
                if (_cursor.isNull(_cursorIndexOfSignedQuery)) null else _cursor.getString(_cursorIndexOfSignedQuery)
            val _tmpBlog: Long? =
                if (_cursor.isNull(_cursorIndexOfBlog)) null else _cursor.getLong(_cursorIndexOfBlog)
            val _tmpPost: Long? =
                if (_cursor.isNull(_cursorIndexOfPost)) null else _cursor.getLong(_cursorIndexOfPost)
            val _tmpMessage: Long? =
                if (_cursor.isNull(_cursorIndexOfMessage)) null else _cursor.getLong(_cursorIndexOfMessage)
            val _tmpAlbum: String? =
                if (_cursor.isNull(_cursorIndexOfAlbum)) null else _cursor.getString(_cursorIndexOfAlbum)
            val _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpOwner = _cursor.getLong(_cursorIndexOfOwner)
            val _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
            val _tmpRecentlyListenedNum: Int? =
                if (_cursor.isNull(_cursorIndexOfRecentlyListenedNum)) null
                else _cursor.getInt(_cursorIndexOfRecentlyListenedNum)
            // Stored as an integer; any nonzero value reads as true.
            val _tmpHasAccess = _cursor.getInt(_cursorIndexOfHasAccess) != 0
            val _tmpAccessLastUpdateTime: Long? =
                if (_cursor.isNull(_cursorIndexOfAccessLastUpdateTime)) null
                else _cursor.getLong(_cursorIndexOfAccessLastUpdateTime)
            val _tmpAccessAllowedEndTime: Long? =
                if (_cursor.isNull(_cursorIndexOfAccessAllowedEndTime)) null
                else _cursor.getLong(_cursorIndexOfAccessAllowedEndTime)
            val _tmpAccessStatusName: String? =
                if (_cursor.isNull(_cursorIndexOfAccessStatus)) null else _cursor.getString(_cursorIndexOfAccessStatus)
            // The status text, which may be null, becomes an enum through the shared converters,
            // exactly as in readAudioFileEntity.
            val _tmpAccessStatus: MediaAccessStatus? = this.converters.toMediaAccessStatus(_tmpAccessStatusName)
            val _tmpTimePositionLastUpdateTime: Long? =
                if (_cursor.isNull(_cursorIndexOfTimePositionLastUpdateTime)) null
                else _cursor.getLong(_cursorIndexOfTimePositionLastUpdateTime)
            val entity = AudioFileEntity(
                _tmpId, _tmpServerId, _tmpPath, _tmpSize, _tmpTitle, _tmpSubtitle,
                _tmpTitleOnPostScreen, _tmpSubtitleOnPostScreen, _tmpUrl, _tmpSignedQuery,
                _tmpBlog, _tmpPost, _tmpMessage, _tmpAlbum, _tmpDuration, _tmpOwner, _tmpPosition,
                _tmpRecentlyListenedNum, _tmpHasAccess, _tmpAccessLastUpdateTime, _tmpAccessAllowedEndTime,
                _tmpAccessStatus, _tmpTimePositionLastUpdateTime
            )
            // gen is not one of the constructor arguments passed here, so it is assigned on the
            // built entity.
            entity.gen = _cursor.getLong(_cursorIndexOfGen)
            // The keys are read again from the current row to pick the matching entries out of the
            // filled maps.
            val _tmpDownloadKey: String? =
                if (_cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(_cursorIndexOfServerId)
            val _tmpDownloadFile: DownloadFileEntity? =
                if (_tmpDownloadKey != null) _collectionDownloadFile[_tmpDownloadKey] else null
            val _tmpBlogKey: Long? =
                if (_cursor.isNull(_cursorIndexOfBlog)) null else _cursor.getLong(_cursorIndexOfBlog)
            val _tmpBlogItem: Blog? = if (_tmpBlogKey != null) _collectionBlog[_tmpBlogKey] else null
            val _tmpPostKey: Long? =
                if (_cursor.isNull(_cursorIndexOfPost)) null else _cursor.getLong(_cursorIndexOfPost)
            val _tmpPostItem: Post? = if (_tmpPostKey != null) _collectionPost[_tmpPostKey] else null
            val _tmpMessageKey: Long? =
                if (_cursor.isNull(_cursorIndexOfMessage)) null else _cursor.getLong(_cursorIndexOfMessage)
            val _tmpMessageItem: Message? = if (_tmpMessageKey != null) _collectionMessage[_tmpMessageKey] else null
            // LongSparseArray returns null for an absent key, so an owner or avatar that was not
            // found yields a null field in the QueueItem.
            val _tmpOwnerItem: User? = _collectionOwner[_cursor.getLong(_cursorIndexOfOwner)]
            val _tmpAvatarItem: PhotoEntity? = _collectionAvatar[_cursor.getLong(_cursorIndexOfOwner)]
            _result.add(
                QueueItem(
                    entity, _tmpDownloadFile, _tmpBlogItem, _tmpPostItem,
                    _tmpMessageItem, _tmpOwnerItem, _tmpAvatarItem
                )
            )
        }
        return _result
    }

    /**
     * Maps the current cursor row to an AudioFileEntity without moving the cursor. getColumnIndex
     * gives -1 for a column the query did not select, and each field then falls back to 0, an
     * empty string, false or null. For example, a projection of only _id and title yields an
     * entity with that id and title, size 0, an empty url and every nullable field null.
     */
    fun readAudioFileEntity(cursor: Cursor): AudioFileEntity {
        val indexOfId = getColumnIndex(cursor, "_id")
        val indexOfServerId = getColumnIndex(cursor, "serverId")
        val indexOfPath = getColumnIndex(cursor, "path")
        val indexOfSize = getColumnIndex(cursor, "size")
        val indexOfTitle = getColumnIndex(cursor, "title")
        val indexOfSubtitle = getColumnIndex(cursor, "subtitle")
        val indexOfTitleOnPostScreen = getColumnIndex(cursor, "titleOnPostScreen")
        val indexOfSubtitleOnPostScreen = getColumnIndex(cursor, "subtitleOnPostScreen")
        val indexOfUrl = getColumnIndex(cursor, "url")
        val indexOfSignedQuery = getColumnIndex(cursor, "signedQuery")
        val indexOfBlog = getColumnIndex(cursor, "blog")
        val indexOfPost = getColumnIndex(cursor, "post")
        val indexOfMessage = getColumnIndex(cursor, "message")
        val indexOfAlbum = getColumnIndex(cursor, "album")
        val indexOfDuration = getColumnIndex(cursor, "duration")
        val indexOfOwner = getColumnIndex(cursor, "owner")
        val indexOfPosition = getColumnIndex(cursor, "position")
        val indexOfRecentlyListenedNum = getColumnIndex(cursor, "recentlyListenedNum")
        val indexOfHasAccess = getColumnIndex(cursor, "hasAccess")
        val indexOfAccessLastUpdateTime = getColumnIndex(cursor, "accessLastUpdateTime")
        val indexOfAccessAllowedEndTime = getColumnIndex(cursor, "accessAllowedEndTime")
        val indexOfAccessStatus = getColumnIndex(cursor, "accessStatus")
        val indexOfTimePositionLastUpdateTime = getColumnIndex(cursor, "timePositionLastUpdateTime")
        val indexOfGen = getColumnIndex(cursor, "gen")
        val id = if (indexOfId == -1) 0L else cursor.getLong(indexOfId)
        val serverId: String? =
            if (indexOfServerId == -1 || cursor.isNull(indexOfServerId)) null else cursor.getString(indexOfServerId)
        val path: String? =
            if (indexOfPath == -1 || cursor.isNull(indexOfPath)) null else cursor.getString(indexOfPath)
        val size = if (indexOfSize == -1) 0L else cursor.getLong(indexOfSize)
        // Non-null string columns are read with getString whenever they are present; there is no
        // isNull check on them.
        val title: String = if (indexOfTitle == -1) "" else cursor.getString(indexOfTitle)
        val subtitle: String? =
            if (indexOfSubtitle == -1 || cursor.isNull(indexOfSubtitle)) null else cursor.getString(indexOfSubtitle)
        val titleOnPostScreen: String =
            if (indexOfTitleOnPostScreen == -1) "" else cursor.getString(indexOfTitleOnPostScreen)
        val subtitleOnPostScreen: String =
            if (indexOfSubtitleOnPostScreen == -1) "" else cursor.getString(indexOfSubtitleOnPostScreen)
        val url: String = if (indexOfUrl == -1) "" else cursor.getString(indexOfUrl)
        val signedQuery: String? =
            if (indexOfSignedQuery == -1 || cursor.isNull(indexOfSignedQuery)) null
            else cursor.getString(indexOfSignedQuery)
        val blog: Long? =
            if (indexOfBlog == -1 || cursor.isNull(indexOfBlog)) null else cursor.getLong(indexOfBlog)
        val post: Long? =
            if (indexOfPost == -1 || cursor.isNull(indexOfPost)) null else cursor.getLong(indexOfPost)
        val message: Long? =
            if (indexOfMessage == -1 || cursor.isNull(indexOfMessage)) null else cursor.getLong(indexOfMessage)
        val album: String? =
            if (indexOfAlbum == -1 || cursor.isNull(indexOfAlbum)) null else cursor.getString(indexOfAlbum)
        val duration = if (indexOfDuration == -1) 0L else cursor.getLong(indexOfDuration)
        val owner = if (indexOfOwner != -1) cursor.getLong(indexOfOwner) else 0L
        val position = if (indexOfPosition == -1) 0 else cursor.getInt(indexOfPosition)
        val recentlyListenedNum: Int? =
            if (indexOfRecentlyListenedNum == -1 || cursor.isNull(indexOfRecentlyListenedNum)) null
            else cursor.getInt(indexOfRecentlyListenedNum)
        // False both when the column is absent and when it holds 0.
        val hasAccess = indexOfHasAccess != -1 && cursor.getInt(indexOfHasAccess) != 0
        val accessLastUpdateTime: Long? =
            if (indexOfAccessLastUpdateTime == -1 || cursor.isNull(indexOfAccessLastUpdateTime)) null
            else cursor.getLong(indexOfAccessLastUpdateTime)
        val accessAllowedEndTime: Long? =
            if (indexOfAccessAllowedEndTime == -1 || cursor.isNull(indexOfAccessAllowedEndTime)) null
            else cursor.getLong(indexOfAccessAllowedEndTime)
        // An absent accessStatus column gives null without calling the converter. A present but
        // NULL value is still passed to toMediaAccessStatus, and the converter's result for null
        // decides the field.
        val accessStatus: MediaAccessStatus?
        if (indexOfAccessStatus == -1) {
            accessStatus = null
        } else {
            val accessStatusName: String? =
                if (cursor.isNull(indexOfAccessStatus)) null else cursor.getString(indexOfAccessStatus)
            accessStatus = this.converters.toMediaAccessStatus(accessStatusName)
        }
        val timePositionLastUpdateTime: Long? =
            if (indexOfTimePositionLastUpdateTime != -1 && !cursor.isNull(indexOfTimePositionLastUpdateTime))
                cursor.getLong(indexOfTimePositionLastUpdateTime)
            else null
        val audioFileEntity = AudioFileEntity(
            id, serverId, path, size, title, subtitle, titleOnPostScreen, subtitleOnPostScreen, url,
            signedQuery, blog, post, message, album, duration, owner, position, recentlyListenedNum,
            hasAccess, accessLastUpdateTime, accessAllowedEndTime, accessStatus, timePositionLastUpdateTime
        )
        // When the gen column is absent, gen keeps whatever value the AudioFileEntity constructor
        // left in it.
        if (indexOfGen != -1) {
            audioFileEntity.gen = cursor.getLong(indexOfGen)
        }
        return audioFileEntity
    }

    /**
     * Fills the values of map, keyed by Blogs._id, with Blog objects for the ids that exist; ids
     * with no Blogs row keep null. A map with more than 999 keys is handed to
     * recursiveFetchLongSparseArray, which calls back here with smaller maps. As a result, no
     * single statement binds more than 999 ids.
     */
    fun loadBlogs(map: LongSparseArray<Blog?>) {
        val converters = this.converters
        // An empty map returns at once without running any query.
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { chunk ->
                loadBlogs(chunk)
            }
            return
        }
        val builder = StringBuilder()
        // Fields are read by fixed position in this SELECT list, not by name. Reordering or adding
        // a column in the list changes which value each Blog field receives.
        builder.append("SELECT `owner`,`cover`,`priceLimitsPost`,`priceLimitsDonation`,`priceLimitsLevel`,`maxLevelPrice`,`flags`,`title`,`blogUrl`,`subscribersCount`,`postsCount`,`subscriptionKind`,`description`,`signedQuery`,`socialLinks`,`allowedReactionList`,`reactionsDisabled`,`_id`,`serverId`,`gen` FROM `Blogs` WHERE `_id` IN (")
        val idsCount = map.size()
        appendPlaceholders(builder, idsCount)
        builder.append(")")
        val sql = builder.toString()
        // One argument slot per key; keys are bound in the sparse array's index order, starting at
        // 1.
        val statement = RoomSQLiteQuery.acquire(sql, idsCount)
        var argIndex = 1
        for (i in 0 until map.size()) {
            statement.bindLong(argIndex, map.keyAt(i))
            argIndex++
        }
        // use closes the cursor even on the early return below or when an enum conversion throws.
        query(database, statement, false).use { cursor ->
            val itemIdIndex = getColumnIndex(cursor, "_id")
            // If the result has no _id column, the map is left unchanged and every value stays
            // null.
            if (itemIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val id = cursor.getLong(itemIdIndex)
                // Only requested ids are stored, so a row whose id is not a key cannot add an
                // entry.
                if (map.containsKey(id)) {
                    val item = Blog()
                    item.localId = cursor.getLong(0)
                    item.ownerId = cursor.getLong(1)
                    item.postsCount = cursor.getInt(2)
                    item.subscribersCount = cursor.getInt(3)
                    item.followersCount = cursor.getInt(4)
                    item.donatesCount = cursor.getInt(5)
                    val tmpFlags = cursor.getInt(6)
                    item.attributes = Flags32(tmpFlags, BlogFeatureFlag::class.java)
                    item.title = cursor.getString(7)
                    item.url = cursor.getString(8)
                    item.levelsCount = cursor.getInt(9)
                    item.mediaCount = cursor.getInt(10)
                    val tmp = cursor.getString(11)
                    // Any subscriptionKind text other than free, none or paid throws
                    // IllegalArgumentException. The exception propagates out of the calling list
                    // query, whose transaction then ends without being marked successful.
                    item.subscriptionKind =
                        when (tmp) {
                            "free" -> PriceType.free
                            "none" -> PriceType.none
                            "paid" -> PriceType.paid
                            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $tmp")
                        }
                    
                    item.description = cursor.getString(12)
                    item.signedQuery = cursor.getString(13)
                    item.teaser = cursor.getString(14)
                    item.tags = converters.parseListString(cursor.getString(15))
                    item.isVerified = cursor.getInt(16) != 0
                    item._id = cursor.getLong(17)
                    val tmpServerId = if (cursor.isNull(18)) null else cursor.getString(18)
                    item.serverId = tmpServerId
                    item.gen = cursor.getLong(19)
                    // Replaces this id's null placeholder with the loaded Blog.
                    map.put(id, item)
                }
            }
        }
    }

    /**
     * Uses the same empty check, 999-id chunking, positional reads and placeholder replacement as
     * loadBlogs, for Messages rows keyed by _id.
     */
    fun loadMessages(map: LongSparseArray<Message?>) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { chunk ->
                loadMessages(chunk)
            }
            return
        }
        val builder = StringBuilder()
        builder.append("SELECT `intServerId`,`price`,`currencyPrice`,`createdAt`,`previewType`,`chat`,`user`,`teaser`,`data`,`messageStats`,`state`,`flags`,`_id`,`serverId`,`gen`,`donation_price`,`donation_currency` FROM `Messages` WHERE `_id` IN (")
        val idsCount = map.size()
        appendPlaceholders(builder, idsCount)
        builder.append(")")
        val sql = builder.toString()
        val statement = RoomSQLiteQuery.acquire(sql, idsCount)
        var argIndex = 1
        for (i in 0 until map.size()) {
            statement.bindLong(argIndex, map.keyAt(i))
            argIndex++
        }
        query(database, statement, false).use { cursor ->
            val itemIdIndex = getColumnIndex(cursor, "_id")
            if (itemIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val id = cursor.getLong(itemIdIndex)
                if (map.containsKey(id)) {
                    val converters = this.converters
                    // A price info object is built unless both donation columns are NULL. If only
                    // the currency is set, getDouble on the NULL price reads 0.0; if only the
                    // price is set, the currency string is null.
                    val tmpPriceInfo: MessagePrice?
                    if (cursor.isNull(15) && cursor.isNull(16)) {
                        tmpPriceInfo = null
                    } else {
                        tmpPriceInfo = MessagePrice()
                        tmpPriceInfo.price = converters.doubleToBigDecimal(cursor.getDouble(15))
                        tmpPriceInfo.currency = cursor.getString(16)
                    }
                    val item = Message()
                    item.localId = cursor.getLong(0)
                    // Money is stored as a double and converted to BigDecimal with
                    // doubleToBigDecimal.
                    item.price = converters.doubleToBigDecimal(cursor.getDouble(1))
                    item.currency = cursor.getString(2)
                    item.createdTime = cursor.getLong(3)
                    item.signedQuery = cursor.getString(4)
                    item.updatedTime = cursor.getLong(5)
                    item.chatLocalId = cursor.getLong(6)
                    item.teaser = cursor.getString(7)
                    item.data = cursor.getString(8)
                    item.stats = converters.messageStatsFromJson(cursor.getString(9))
                    item.state = converters.toMessageState(cursor.getString(10))
                    // The stored integer is wrapped in Flags32 with MessageFlags as its flag type.
                    val tmpFlags = cursor.getInt(11)
                    item.flags = Flags32(tmpFlags, MessageFlags::class.java)
                    item._id = cursor.getLong(12)
                    val tmpServerId = if (cursor.isNull(13)) null else cursor.getString(13)
                    item.serverId = tmpServerId
                    item.gen = cursor.getLong(14)
                    item.priceInfo = tmpPriceInfo
                    map.put(id, item)
                }
            }
        }
    }

    /**
     * Keyed by serverId text instead of a row id, because AudioFiles and DownloadFiles are linked
     * by serverId. Large maps are split by recursiveFetchArrayMap instead of the sparse-array
     * helper. Values are replaced in place only for keys that have a row.
     */
    fun loadDownloadFiles(map: ArrayMap<String, DownloadFileEntity?>) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { chunk ->
                loadDownloadFiles(chunk)
            }
            return
        }
        val builder = StringBuilder()
        builder.append("SELECT `_id`,`serverId`,`url`,`path`,`title`,`encryptionKeyAlias`,`encryptionIV`,`signedQuery`,`size`,`mediaType`,`state`,`downloadOrd`,`elapsed`,`option`,`gen` FROM `DownloadFiles` WHERE `serverId` IN (")
        val idsCount = keySet.size
        appendPlaceholders(builder, idsCount)
        builder.append(")")
        val sql = builder.toString()
        val statement = RoomSQLiteQuery.acquire(sql, idsCount)
        var argIndex = 1
        // Keys are bound in the key set's iteration order; the binding count matches the
        // placeholders because both come from the same key set.
        for (key in keySet) {
            statement.bindString(argIndex, key)
            argIndex++
        }
        query(database, statement, false).use { cursor ->
            val itemServerIdIndex = getColumnIndex(cursor, "serverId")
            if (itemServerIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getString(itemServerIdIndex)
                if (map.containsKey(key)) {
                    // The IV blob is wrapped in ByteArrayWrapper only when the column is not NULL.
                    val encryptionIV: ByteArray? = if (cursor.isNull(6)) null else cursor.getBlob(6)
                    val item = DownloadFileEntity(
                        cursor.getLong(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        if (cursor.isNull(3)) null else cursor.getString(3),
                        cursor.getString(4),
                        if (cursor.isNull(5)) null else cursor.getString(5),
                        if (encryptionIV != null) ByteArrayWrapper(encryptionIV) else null,
                        if (cursor.isNull(7)) null else cursor.getString(7),
                        cursor.getLong(8),
                        mediaTypeFromString(cursor.getString(9)),
                        run {
                            // Any state text other than the four DownloadState names throws
                            // IllegalArgumentException and aborts the whole load.
                            val _tmp = cursor.getString(10)
                            when (_tmp) {
                                "SUCCESS" -> DownloadState.SUCCESS
                                "IN_PROGRESS" -> DownloadState.IN_PROGRESS
                                "FAIL" -> DownloadState.FAIL
                                "NONE" -> DownloadState.NONE
                                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_tmp")
                            }
                        },
                        if (cursor.isNull(11)) null else cursor.getInt(11),
                        cursor.getLong(12),
                        if (cursor.isNull(13)) null else cursor.getString(13)
                    )
                    // gen is assigned after construction, matching how the other rows in this
                    // class get it.
                    item.gen = cursor.getLong(14)
                    map.put(key, item)
                }
            }
        }
    }

    /**
     * Finds avatars through Users. The inner join keeps only users whose avatar column points at
     * an existing Photos row, and the key read from column 10 is the user's _id, not the photo id.
     * A user with no avatar, or with an avatar id that has no Photos row, produces no row, so that
     * user's entry stays null.
     */
    fun loadPhotos(map: LongSparseArray<PhotoEntity?>) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { chunk ->
                loadPhotos(chunk)
            }
            return
        }
        val builder = StringBuilder()
        builder.append("SELECT `Photos`.`url` AS `url`,`Photos`.`cachedWidth` AS `cachedWidth`,`Photos`.`cachedHeight` AS `cachedHeight`,`Photos`.`maxDimensionReached` AS `maxDimensionReached`,`Photos`.`accentColor` AS `accentColor`,`Photos`.`accentColorReady` AS `accentColorReady`,`Photos`.`errorTime` AS `errorTime`,`Photos`.`_id` AS `_id`,`Photos`.`serverId` AS `serverId`,`Photos`.`gen` AS `gen`,_junction.`_id` FROM `Users` AS _junction INNER JOIN `Photos` ON (_junction.`avatar` = `Photos`.`_id`) WHERE _junction.`_id` IN (")
        val idsCount = map.size()
        appendPlaceholders(builder, idsCount)
        builder.append(")")
        val sql = builder.toString()
        val statement = RoomSQLiteQuery.acquire(sql, idsCount)
        var argIndex = 1
        for (i in 0 until map.size()) {
            statement.bindLong(argIndex, map.keyAt(i))
            argIndex++
        }
        query(database, statement, false).use { cursor ->
            while (cursor.moveToNext()) {
                // Unlike the other load methods, there is no column-name lookup here; every value,
                // including the key, is read by position.
                val key = cursor.getLong(10)
                if (map.containsKey(key)) {
                    val itemUrl = if (cursor.isNull(0)) null else cursor.getString(0)
                    val item = PhotoEntity(itemUrl)
                    item.width = cursor.getInt(1)
                    item.height = cursor.getInt(2)
                    item.isDownloaded = cursor.getInt(3) != 0
                    item.sizeBytes = cursor.getInt(4)
                    item.isBlurred = cursor.getInt(5) != 0
                    item.updatedAt = cursor.getLong(6)
                    item._id = cursor.getLong(7)
                    item.serverId = if (cursor.isNull(8)) null else cursor.getString(8)
                    item.gen = cursor.getLong(9)
                    map.put(key, item)
                }
            }
        }
    }

    /**
     * Uses the same empty check, chunking and positional scheme as loadBlogs, for Posts. Text
     * columns holding prices, reactions and headlines are decoded by the shared converters.
     */
    fun loadPosts(map: LongSparseArray<Post?>) {
        val converters = this.converters
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { chunk ->
                loadPosts(chunk)
            }
            return
        }
        val builder = StringBuilder()
        builder.append("SELECT `blogServerId`,`blog`,`user`,`hasAccess`,`isPublished`,`isPinned`,`publishTime`,`currencyPrices`,`reacted`,`reactions`,`reactionsDisabled`,`signedQuery`,`numId`,`title`,`subscriptionLevel`,`isCommentsDenied`,`createdAt`,`postTeaserData`,`postData`,`comments`,`advertiserInfo`,`headlines`,`_id`,`serverId`,`gen` FROM `Posts` WHERE `_id` IN (")
        val idsCount = map.size()
        appendPlaceholders(builder, idsCount)
        builder.append(")")
        val sql = builder.toString()
        val statement = RoomSQLiteQuery.acquire(sql, idsCount)
        var argIndex = 1
        for (i in 0 until map.size()) {
            statement.bindLong(argIndex, map.keyAt(i))
            argIndex++
        }
        query(database, statement, false).use { cursor ->
            val itemIdIndex = getColumnIndex(cursor, "_id")
            if (itemIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val id = cursor.getLong(itemIdIndex)
                if (map.containsKey(id)) {
                    val item = Post()
                    item.blogServerId = if (cursor.isNull(0)) null else cursor.getString(0)
                    item.blog = cursor.getLong(1)
                    item.user = cursor.getLong(2)
                    item.hasAccess = cursor.getInt(3) != 0
                    item.isPublished = cursor.getInt(4) != 0
                    item.isPinned = cursor.getInt(5) != 0
                    item.publishTime = cursor.getLong(6)
                    item.mediaMap = converters.parseCurrencyPrices(cursor.getString(7))
                    // The reacted column may be NULL; the null passes straight to toReactionType,
                    // which decides the resulting value.
                    item.reaction = converters.toReactionType(if (cursor.isNull(8)) null else cursor.getString(8))
                    item.reactions = converters.parseReactions(cursor.getString(9))
                    item.reactionsDisabled = cursor.getInt(10) != 0
                    item.signedQuery = cursor.getString(11)
                    item.numId = cursor.getLong(12)
                    item.title = if (cursor.isNull(13)) null else cursor.getString(13)
                    // A NULL subscriptionLevel stays null instead of being read as 0 by getLong.
                    item.subscriptionLevelId = if (cursor.isNull(14)) null else cursor.getLong(14)
                    item.isCommentsDenied = cursor.getInt(15) != 0
                    item.createdAt = cursor.getLong(16)
                    item.postTeaserData = cursor.getString(17)
                    item.postData = cursor.getString(18)
                    item.commentsCnt = cursor.getLong(19)
                    item.advertiserInfo = if (cursor.isNull(20)) null else cursor.getString(20)
                    item.attachments = converters.parseHeadlines(cursor.getString(21))
                    item._id = cursor.getLong(22)
                    item.serverId = if (cursor.isNull(23)) null else cursor.getString(23)
                    item.gen = cursor.getLong(24)
                    map.put(id, item)
                }
            }
        }
    }

    /**
     * Uses the same empty check, chunking and positional reads as loadBlogs, for Users rows keyed
     * by _id; the owner map from queryLoadedItems is filled here.
     */
    fun loadUsers(map: LongSparseArray<User?>) {
        if (map.isEmpty()) return
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { chunk ->
                loadUsers(chunk)
            }
            return
        }
        val builder = StringBuilder()
        builder.append("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
        val idsCount = map.size()
        appendPlaceholders(builder, idsCount)
        builder.append(")")
        val sql = builder.toString()
        val statement = RoomSQLiteQuery.acquire(sql, idsCount)
        var argIndex = 1
        for (i in 0 until map.size()) {
            statement.bindLong(argIndex, map.keyAt(i))
            argIndex++
        }
        query(database, statement, false).use { cursor ->
            val itemIdIndex = getColumnIndex(cursor, "_id")
            if (itemIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val id = cursor.getLong(itemIdIndex)
                if (map.containsKey(id)) {
                    val item = User()
                    item.localId = cursor.getLong(0)
                    item.name = cursor.getString(1)
                    item.avatarUrl = cursor.getString(2)
                    item.isBlocked = cursor.getInt(3) != 0
                    item.isVerified = cursor.getInt(4) != 0
                    item._id = cursor.getLong(5)
                    item.serverId = if (cursor.isNull(6)) null else cursor.getString(6)
                    item.gen = cursor.getLong(7)
                    map.put(id, item)
                }
            }
        }
    }

    /**
     * Helpers in this object take the DAO as an explicit parameter and reach its database and
     * shared statements through it.
     */
    companion object {
        /**
         * Writes the four DownloadState values as their constant names, the same texts
         * loadDownloadFiles parses back. The else branch throws for any value outside those four.
         */
        @JvmStatic
        fun downloadStateToString(_value: DownloadState): String =
            when (_value) {
                DownloadState.NONE -> "NONE"
                DownloadState.IN_PROGRESS -> "IN_PROGRESS"
                DownloadState.SUCCESS -> "SUCCESS"
                DownloadState.FAIL -> "FAIL"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $_value")
            }

        /**
         * Maps stored text to MediaType by exact, case-sensitive match; any other text, including
         * the same word in a different case, throws IllegalArgumentException.
         */
        @JvmStatic
        fun mediaTypeFromString(_value: String): MediaType = when (_value) {
            "header" -> MediaType.header
            "option" -> MediaType.option
            "ok_video" -> MediaType.ok_video
            "unknown" -> MediaType.unknown
            "file" -> MediaType.file
            "link" -> MediaType.link
            "list" -> MediaType.list
            "text" -> MediaType.text
            "audio" -> MediaType.audio
            "image" -> MediaType.image
            "smile" -> MediaType.smile
            "video" -> MediaType.video
            "ok_stream" -> MediaType.ok_stream
            "mention" -> MediaType.mention
            "audio_file" -> MediaType.audio_file
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }

        /**
         * Computes a recently-listened number one above the current maximum and executes the
         * shared statement with that number at index 1 and serverId at index 2. If the numbers 0
         * to 4 are in use, the maximum is 4 and 5 is bound. If no number is in use, the max query
         * returns NULL and 0 is bound. The maximum is read before the update's transaction begins.
         * The result is true when executing the statement changed at least one row.
         */
        @JvmStatic
        fun setRecentlyListened(
            dao: AudioFileDaoImpl,
            serverId: String,
        ): Boolean {
            val _statement = RoomSQLiteQuery.acquire(
                "SELECT max(recentlyListenedNum) FROM AudioFiles " +
                    "WHERE " +
                    "recentlyListenedNum IS NOT NULL",
                0
            )
            val __db = dao.database
            __db.assertNotMainThread()
            val _cursorResult: Cursor = query(__db, _statement, false)
            var _tmp: Int? = null
            try {
                // An aggregate without GROUP BY always returns one row, even on an empty table, so
                // the isNull check is what detects the NULL maximum.
                val _result: Int? = if (_cursorResult.moveToFirst() && !_cursorResult.isNull(0)) {
                    _cursorResult.getInt(0)
                } else {
                    null
                }
                _tmp = _result
            } finally {
                _cursorResult.close()
                _statement.release()
            }
            // A null maximum gives 0; otherwise the new number is the maximum plus one.
            val recentlyListenedNum = _tmp?.plus(1) ?: 0
            val __db_1 = dao.database
            __db_1.assertNotMainThread()
            val _stmt: SupportSQLiteStatement =
                dao.setRecentlyListenedStatement.acquire()
            _stmt.bindLong(1, recentlyListenedNum.toLong())
            _stmt.bindString(2, serverId)
            // The outer finally releases the shared statement even when the transaction throws.
            return try {
                __db_1.beginTransaction()
                try {
                    val _result_1: Int = _stmt.executeUpdateDelete()
                    __db_1.setTransactionSuccessful()
                    _result_1 > 0
                } finally {
                    __db_1.endTransaction()
                }
            } finally {
                dao.setRecentlyListenedStatement.release(_stmt)
            }
        }

        /**
         * Returns a map from serverId to duration for the ids found; ids with no AudioFiles row
         * are simply absent. Empty input returns emptyScatterMap without touching the database. A
         * single map, sized for all ids, collects results from every chunk.
         */
        @JvmStatic
        fun getDurationsByServerIds(
            dao: AudioFileDaoImpl,
            serverIds: ArrayList<String>,
        ): ScatterMap<String, Long> {
            if (serverIds.isEmpty()) {
                return emptyScatterMap()
            }
            // NONE skips locking; the map is created on first use and is touched only by the
            // calling thread.
            val fixedArray = lazy(LazyThreadSafetyMode.NONE) {
                MutableScatterMap<String, Long>(serverIds.size)
            }

            return if (serverIds.size <= 999) {
                dao.queryDurationsByServerIds(serverIds).use { cursor ->
                    if (cursor.moveToFirst()) {
                        val indexServerId = cursor.getColumnIndex("serverId")
                        val indexDuration = cursor.getColumnIndex("duration")
                        do {
                            // A row with a NULL serverId is skipped. If an id repeats across rows,
                            // the later row's duration overwrites the earlier one.
                            if (!cursor.isNull(indexServerId)) {
                                val serverId = cursor.getString(indexServerId)!!
                                fixedArray.value[serverId] = cursor.getLong(indexDuration)
                            }
                        } while (cursor.moveToNext())
                    }
                }
                fixedArray.value
            } else {
                var i = 0

                var startIndex: Int
                var endIndex: Int

                // Queries in chunks of 999 ids to stay within SQLite's bound argument limit
                do {
                    // Worked case for 2500 ids: the passes cover 0 to 999, 999 to 1998 and 1998 to
                    // 2500. After the third pass, endIndex equals the size and the loop stops.
                    startIndex = i * 999
                    i++
                    endIndex = minOf(startIndex + 999, serverIds.size)
                    dao.queryDurationsByServerIds(serverIds.subList(startIndex, endIndex)).use { cursor ->
                        if (cursor.moveToFirst()) {
                            val indexServerId = cursor.getColumnIndex("serverId")
                            val indexDuration = cursor.getColumnIndex("duration")
                            do {
                                if (!cursor.isNull(indexServerId)) {
                                    val key = cursor.getString(indexServerId)!!
                                    fixedArray.value[key] = cursor.getLong(indexDuration)
                                }
                            } while (cursor.moveToNext())
                        }
                    }
                } while (endIndex < serverIds.size)
                // If no chunk returned a row, reading value here creates and returns an empty map.
                fixedArray.value
            }
        }

        // Deletes the audio files of the given post, blog or message whose ids are not in keepIds
        // and returns their server ids.
        @JvmStatic
        fun deleteAudioFilesExcept(
            dao: AudioFileDaoImpl,
            keepIds: List<Long>?,
            postId: Long?,
            blogId: Long?,
            messageId: Long?,
        ): ArrayList<String> {
            // 0 for a null or empty list. This makes the (? = 0 OR ...) test true for every row,
            // so no row is spared.
            val hasKeepIds = if (keepIds == null || keepIds.isEmpty()) 0 else 1
            val __db = dao.database
            val builder = StringBuilder()
            // Three ORed scopes: a post's files (post and blog match, no message), a blog's own
            // files (blog matches, post and message null) and a message's files (message matches,
            // post and blog null). Binding NULL to a scope's leading IS NOT NULL test turns that
            // scope off. The post scope also compares blog = ? with blogId, so with blogId null it
            // matches nothing. With postId 5 and blogId 7, both the post scope and the blog scope
            // apply.
            builder.append("SELECT serverId FROM AudioFiles WHERE ((? IS NOT NULL AND post = ? AND blog IS NOT NULL AND blog = ? AND message IS NULL) OR (? IS NOT NULL AND blog = ? AND post IS NULL AND message IS NULL) OR (? IS NOT NULL AND message = ? AND post IS NULL AND blog IS NULL)) AND (? = 0 OR _id NOT IN (")
            // A null keepIds still gets one placeholder, bound to NULL at index 9. An empty list
            // gets no placeholder, and the hasKeepIds test bypasses the NOT IN check.
            val _inputSize = keepIds?.size ?: 1
            appendPlaceholders(builder, _inputSize)
            val sql = builder.append("))").toString()
            // Eight fixed arguments come before the keep ids. For keepIds [1,2] the statement has
            // 10 slots, with 1 at index 9 and 2 at index 10.
            val _statement = RoomSQLiteQuery.acquire(sql, _inputSize + 8)
            // postId fills slots 1 and 2, blogId slots 3 to 5, and messageId slots 6 and 7; each
            // is bound as NULL when absent.
            if (postId == null) {
                _statement.bindNull(1)
            } else {
                _statement.bindLong(1, postId)
            }
            if (postId == null) {
                _statement.bindNull(2)
            } else {
                _statement.bindLong(2, postId)
            }
            if (blogId == null) {
                _statement.bindNull(3)
            } else {
                _statement.bindLong(3, blogId)
            }
            if (blogId == null) {
                _statement.bindNull(4)
            } else {
                _statement.bindLong(4, blogId)
            }
            if (blogId == null) {
                _statement.bindNull(5)
            } else {
                _statement.bindLong(5, blogId)
            }
            if (messageId == null) {
                _statement.bindNull(6)
            } else {
                _statement.bindLong(6, messageId)
            }
            if (messageId == null) {
                _statement.bindNull(7)
            } else {
                _statement.bindLong(7, messageId)
            }
            _statement.bindLong(8, hasKeepIds.toLong())
            var _argIndex = 9
            if (keepIds == null) {
                _statement.bindNull(9)
            } else {
                for (_item: Long in keepIds) {
                    _statement.bindLong(_argIndex, _item)
                    _argIndex++
                }
            }
            __db.assertNotMainThread()
            val _cursor: Cursor = query(__db, _statement, false)
            val _result: ArrayList<String> = try {
                val list = ArrayList<String>(_cursor.count)
                while (_cursor.moveToNext()) {
                    // NULL server ids are skipped, so rows without one are neither returned nor
                    // deleted by this method.
                    if (!_cursor.isNull(0)) list.add(_cursor.getString(0))
                }
                list
            } finally {
                _cursor.close()
                _statement.release()
            }
            // The delete runs in its own transaction. Because it deletes by serverId, any other
            // AudioFiles row sharing a returned serverId is removed too. The list is passed whole,
            // with no chunking.
            dao.deleteByServerIds(_result)
            return _result
        }

        /**
         * Runs the select and the delete of deleteAudioFilesExcept inside one outer transaction.
         * The ids returned are therefore the ones removed, and an exception from either step ends
         * the transaction without marking it successful. The scope ids default to null, which
         * switches off their scopes.
         */
        @JvmStatic
        fun deleteAudioFilesExceptInTransaction(
            dao: AudioFileDaoImpl,
            keepIds: List<Long>?,
            postId: Long? = null,
            blogId: Long? = null,
            messageId: Long? = null,
        ): ArrayList<String> {
            val __db = dao.database
            __db.beginTransaction()
            try {
                val _result = deleteAudioFilesExcept(dao, keepIds, postId, blogId, messageId)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }

        /**
         * Selects every non-null AudioFiles serverId whose accessStatus equals the stored
         * NO_CONTENT name, deletes those rows and returns the ids. When nothing matches, it
         * returns an empty list and runs no delete.
         */
        @JvmStatic
        fun getNoContentServerIds(dao: AudioFileDaoImpl): List<String> {
            val _status: MediaAccessStatus = MediaAccessStatus.NO_CONTENT
            val __db = dao.database
            val _statement: RoomSQLiteQuery =
                RoomSQLiteQuery.acquire(
                    "SELECT serverId FROM AudioFiles WHERE accessStatus = ? AND serverId IS NOT NULL",
                    1
                )
            val _tmp: String? =
                dao.converters.mediaAccessStatusName(_status)
            // If the converter yields null, binding NULL makes accessStatus = ? match no row,
            // since an SQL comparison with NULL is never true.
            if (_tmp == null) {
                _statement.bindNull(1)
            } else {
                _statement.bindString(1, _tmp)
            }
            __db.assertNotMainThread()
            val _cursor: Cursor = query(__db, _statement, false)
            val _result: ArrayList<String> = try {
                val list = ArrayList<String>(_cursor.count)
                while (_cursor.moveToNext()) {
                    list.add(_cursor.getString(0))
                }
                list
            } finally {
                _cursor.close()
                _statement.release()
            }
            // The delete binds every found id in one statement; the list is not split into chunks.
            if (_result.isNotEmpty()) {
                dao.deleteByServerIds(_result)
                return _result
            }
            return emptyList()
        }
    }

}
