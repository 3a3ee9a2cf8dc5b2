/*
 * Reads and writes rows of the VideoStreams table for the app database, always against the single
 * database handle passed in at construction. Point lookups acquire a pooled query, bind it, open a
 * cursor and map its first row into a VideoStreamEntity. Flow methods bind once and let Room
 * re-run a fetcher whenever VideoStreams changes. Raw-query helpers map rows through readEntity,
 * which tolerates missing columns. Writes go through the insert adapter, the update adapter or a
 * pooled statement, each inside its own transaction, with the cursor or statement always closed or
 * released before the transaction ends.
 */
package app.db.dao

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query


import android.database.Cursor
import androidx.room.CoroutinesRoom
import kotlinx.coroutines.flow.Flow
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.Converters
import entity.Entity
import androidx.sqlite.db.SupportSQLiteStatement
import app.storage2.Flags32
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.VideoStreamEntity

/**
 * The base class receives the table name VideoStreams. database is the one handle every method
 * below uses to check the thread, open cursors and run transactions.
 */
class VideoStreamDao_Impl(
    val database: AppDatabase_Impl,
) : VideoStreamDao("VideoStreams") {

    /**
     * Returns a blank VideoStreamEntity built with its no-argument constructor, typed as the base
     * Entity so generic callers can make a row without naming this table.
     */
    override fun createEntity(): Entity = VideoStreamEntity()
    val flagsConverter = Converters
    /**
     * Insert adapter that receives both this DAO and the database. Only insertRow uses it, always
     * inside insertRow's own transaction, and its insertAndReturnId result is returned unchanged.
     */
    val insertionAdapter: MultiTableInsertAdapter =
        MultiTableInsertAdapter(this, database)

    init {
        // Built for the table but not retained.
        EntityWriteAdapter(database, false, 8)
    }

    /**
     * Update adapter used only by updateRow, whose return value is the Int that handle reports.
     */
    val updateAdapter: EntityUpdateAdapters =
        EntityUpdateAdapters(this, database)
    val deleteStatement: UpdateStatements = UpdateStatements(database, 14)

    /**
     * Pooled statement that countByLevel acquires, binds with two arguments and hands back with
     * release. Because the pooled object is shared, every acquire must be paired with a release on
     * every path.
     */
    val updateSubscriptionLevelStatement: UpdateStatements = UpdateStatements(database, 15)

    val updateGenStatement: UpdateStatements = UpdateStatements(database, 16)

    val clearStatement: UpdateStatements = UpdateStatements(database, 17)


    /**
     * Finds the stream by its local _id and returns the serverId of its blog, by joining
     * VideoStreams.blog to Blogs._id. It returns null both when no stream has that _id and when
     * the blog's serverId is NULL, so a caller cannot tell those two cases apart.
     */
    override fun findBlogServerIdById(id: Long): String? {
        val _sql: String = "SELECT b.serverId FROM VideoStreams s JOIN Blogs b ON b._id = s.blog WHERE s._id = ?"
        // The 1 is the number of ? placeholders. The query object comes from Room's pool and goes
        // back to it through release in the inner finally.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // Placeholder positions start at 1, not 0.
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        // The thread check runs before beginTransaction, so a rejected call leaves no transaction
        // open.
        database.assertNotMainThread()
        // This read is still wrapped in a transaction. Success is marked only after the value has
        // been read, so any exception ends the transaction without marking it successful.
        database.beginTransaction()
        try {
            val _cursor: Cursor = query(database, _statement, false)
            try {
                val _result: String?
                if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                    _result = _cursor.getString(0)
                } else {
                    _result = null
                }
                // Success is marked just before returning. The inner finally then closes the
                // cursor and releases the statement, and the outer finally ends the transaction
                // last, so no cursor stays open after the transaction ends.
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
     * Matches the stream on its vid column rather than _id and returns the serverId of the owning
     * blog. It returns null when no stream has that vid or when the blog's serverId is NULL.
     * Unlike findBlogServerIdById, it opens no transaction.
     */
    override fun findNickByServerId(vid: String): String? {
        val _sql: String = "SELECT b.serverId FROM VideoStreams s JOIN Blogs b ON b._id = s.blog WHERE s.vid = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, vid)
        database.assertNotMainThread()
        val _cursor: Cursor = query(database, _statement, false)
        try {
            // Only a present row with a non-NULL value yields text. An empty cursor and a NULL
            // value both give null.
            return if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    null
                } else {
                    _cursor.getString(0)
                }
            } else {
                null
            }
        } finally {
            // The cursor is closed before the statement returns to the pool, on both the returning
            // path and the throwing path.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The argument is bound to the _id column. Only the first row of the result is mapped, and
     * the method returns null when nothing matches.
     */
    override fun findById(streamId: Long): VideoStreamEntity? {
        // SELECT * puts every VideoStreams column in the cursor. Each lookup below throws if an
        // expected name is missing, which ties this method to the table's current set of columns.
        val _sql: String = "SELECT * FROM VideoStreams WHERE _id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, streamId)
        database.assertNotMainThread()
        val _cursor: Cursor = query(database, _statement, false)
        try {
            // Indices are resolved by name before the cursor moves, so the mapping does not depend
            // on the order in which SELECT * lists the columns.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfBlog: Int = getColumnIndexOrThrow(_cursor, "blog")
            val _cursorIndexOfSubscriptionLevel: Int =
                getColumnIndexOrThrow(_cursor, "subscriptionLevel")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDaNick: Int = getColumnIndexOrThrow(_cursor, "daNick")
            val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flags")
            val _cursorIndexOfTeaser: Int = getColumnIndexOrThrow(_cursor, "teaser")
            val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
            val _cursorIndexOfVid: Int = getColumnIndexOrThrow(_cursor, "vid")
            val _cursorIndexOfDescription: Int =
                getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfPublishTime: Int =
                getColumnIndexOrThrow(_cursor, "publishTime")
            val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
            val _cursorIndexOfWsStreamChannel: Int =
                getColumnIndexOrThrow(_cursor, "wsStreamChannel")
            val _cursorIndexOfWsChatChannel: Int =
                getColumnIndexOrThrow(_cursor, "wsChatChannel")
            val _cursorIndexOfWsChatChannelPrivate: Int =
                getColumnIndexOrThrow(_cursor, "wsChatChannelPrivate")
            val _cursorIndexOfWsStreamViewersChannel: Int =
                getColumnIndexOrThrow(_cursor, "wsStreamViewersChannel")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfViewersCount: Int =
                getColumnIndexOrThrow(_cursor, "viewersCount")
            val _cursorIndexOfLikesCount: Int = getColumnIndexOrThrow(_cursor, "likesCount")
            val _cursorIndexOfChatSameMessageTimeout: Int =
                getColumnIndexOrThrow(_cursor, "chatSameMessageTimeout")
            val _cursorIndexOfChatAnyMessageTimeout: Int =
                getColumnIndexOrThrow(_cursor, "chatAnyMessageTimeout")
            val _cursorIndexOfServerIntId: Int =
                getColumnIndexOrThrow(_cursor, "serverIntId")
            val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
            val _result: VideoStreamEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpServerId: String?
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
                }
                val _tmpBlog: Long
                _tmpBlog = _cursor.getLong(_cursorIndexOfBlog)
                val _tmpSubscriptionLevel: Long?
                if (_cursor.isNull(_cursorIndexOfSubscriptionLevel)) {
                    _tmpSubscriptionLevel = null
                } else {
                    _tmpSubscriptionLevel = _cursor.getLong(_cursorIndexOfSubscriptionLevel)
                }
                // title, wsStreamChannel and wsChatChannel are read into non-null String with no
                // isNull check, so every row must hold a value in them. A NULL there fails the
                // assignment with an exception.
                val _tmpTitle: String
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                val _tmpDaNick: String?
                if (_cursor.isNull(_cursorIndexOfDaNick)) {
                    _tmpDaNick = null
                } else {
                    _tmpDaNick = _cursor.getString(_cursorIndexOfDaNick)
                }
                val _tmpFlags: Flags32<VideoStreamEntity.StreamFlag>
                // flags is stored as an integer and passed to Flags32 together with the StreamFlag
                // class. The entity receives the Flags32 object, not the raw number.
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfFlags)
                _tmpFlags =
                    Flags32(_tmp, VideoStreamEntity.StreamFlag::class.java)
                val _tmpTeaser: String?
                if (_cursor.isNull(_cursorIndexOfTeaser)) {
                    _tmpTeaser = null
                } else {
                    _tmpTeaser = _cursor.getString(_cursorIndexOfTeaser)
                }
                val _tmpData: String?
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData)
                }
                val _tmpVid: String?
                if (_cursor.isNull(_cursorIndexOfVid)) {
                    _tmpVid = null
                } else {
                    _tmpVid = _cursor.getString(_cursorIndexOfVid)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpPublishTime: Long
                _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime)
                val _tmpStartTime: Long?
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null
                } else {
                    _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
                }
                val _tmpWsStreamChannel: String
                _tmpWsStreamChannel = _cursor.getString(_cursorIndexOfWsStreamChannel)
                val _tmpWsChatChannel: String
                _tmpWsChatChannel = _cursor.getString(_cursorIndexOfWsChatChannel)
                val _tmpWsChatChannelPrivate: String?
                if (_cursor.isNull(_cursorIndexOfWsChatChannelPrivate)) {
                    _tmpWsChatChannelPrivate = null
                } else {
                    _tmpWsChatChannelPrivate = _cursor.getString(_cursorIndexOfWsChatChannelPrivate)
                }
                val _tmpWsStreamViewersChannel: String?
                if (_cursor.isNull(_cursorIndexOfWsStreamViewersChannel)) {
                    _tmpWsStreamViewersChannel = null
                } else {
                    _tmpWsStreamViewersChannel =
                        _cursor.getString(_cursorIndexOfWsStreamViewersChannel)
                }
                val _tmpCreatedAt: Long
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                // Counts and timeouts are read as Int, while ids and times are read as Long.
                // Widening a column's type means changing both the getter here and the entity
                // field.
                val _tmpViewersCount: Int
                _tmpViewersCount = _cursor.getInt(_cursorIndexOfViewersCount)
                val _tmpLikesCount: Int
                _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount)
                val _tmpChatSameMessageTimeout: Int
                _tmpChatSameMessageTimeout = _cursor.getInt(_cursorIndexOfChatSameMessageTimeout)
                val _tmpChatAnyMessageTimeout: Int
                _tmpChatAnyMessageTimeout = _cursor.getInt(_cursorIndexOfChatAnyMessageTimeout)
                val _tmpServerIntId: Long
                _tmpServerIntId = _cursor.getLong(_cursorIndexOfServerIntId)
                // The constructor takes every column except gen. A new column must therefore be
                // added here and in the two other find mappings and readEntity.
                _result =
                    VideoStreamEntity(
                        _id = _tmpId,
                        serverId = _tmpServerId,
                        blogId = _tmpBlog,
                        subscriptionLevelId = _tmpSubscriptionLevel,
                        title = _tmpTitle,
                        daNick = _tmpDaNick,
                        flags = _tmpFlags,
                        teaser = _tmpTeaser,
                        data = _tmpData,
                        vid = _tmpVid,
                        description = _tmpDescription,
                        publishTime = _tmpPublishTime,
                        startTime = _tmpStartTime,
                        wsStreamChannel = _tmpWsStreamChannel,
                        wsChatChannel = _tmpWsChatChannel,
                        wsChatChannelPrivate = _tmpWsChatChannelPrivate,
                        wsStreamViewersChannel = _tmpWsStreamViewersChannel,
                        createdAt = _tmpCreatedAt,
                        viewersCount = _tmpViewersCount,
                        likesCount = _tmpLikesCount,
                        chatSameMessageTimeout = _tmpChatSameMessageTimeout,
                        chatAnyMessageTimeout = _tmpChatAnyMessageTimeout,
                        serverIntId = _tmpServerIntId,
                    )
                // gen is a separate mutable property, so it is read last and assigned onto the
                // built entity. Without this step the entity would keep whatever gen it was
                // constructed with.
                val _tmpGen: Long
                _tmpGen = _cursor.getLong(_cursorIndexOfGen)
                _result.gen = _tmpGen
            } else {
                _result = null
            }
            // The finally block below still closes the cursor and releases the statement, whether
            // an entity is returned, null is returned or an exception is thrown.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Matches on the blog's serverId, not the stream's, and maps the first stream row of that
     * blog. There is no ORDER BY, so when a blog has several streams, the row mapped is whichever
     * SQLite yields first.
     */
    override fun findByServerId2(serverId: String): VideoStreamEntity? {
        val _sql: String = "SELECT s.* FROM Blogs b JOIN VideoStreams s ON s.blog = b._id WHERE b.serverId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, serverId)
        database.assertNotMainThread()
        // Like findBlogServerIdById, this runs in a transaction. The column lookups and all of the
        // mapping happen before success is marked, so a missing column or a NULL in a required
        // text column throws and ends the transaction unmarked.
        database.beginTransaction()
        try {
            val _cursor: Cursor = query(database, _statement, false)
            try {
                // Only s.* is projected, so these unqualified names, _id and serverId included,
                // resolve to the stream's columns. The Blogs column used in the WHERE clause never
                // appears in the cursor.
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
                val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
                val _cursorIndexOfBlog: Int = getColumnIndexOrThrow(_cursor, "blog")
                val _cursorIndexOfSubscriptionLevel: Int =
                    getColumnIndexOrThrow(_cursor, "subscriptionLevel")
                val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfDaNick: Int = getColumnIndexOrThrow(_cursor, "daNick")
                val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flags")
                val _cursorIndexOfTeaser: Int = getColumnIndexOrThrow(_cursor, "teaser")
                val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
                val _cursorIndexOfVid: Int = getColumnIndexOrThrow(_cursor, "vid")
                val _cursorIndexOfDescription: Int =
                    getColumnIndexOrThrow(_cursor, "description")
                val _cursorIndexOfPublishTime: Int =
                    getColumnIndexOrThrow(_cursor, "publishTime")
                val _cursorIndexOfStartTime: Int =
                    getColumnIndexOrThrow(_cursor, "startTime")
                val _cursorIndexOfWsStreamChannel: Int =
                    getColumnIndexOrThrow(_cursor, "wsStreamChannel")
                val _cursorIndexOfWsChatChannel: Int =
                    getColumnIndexOrThrow(_cursor, "wsChatChannel")
                val _cursorIndexOfWsChatChannelPrivate: Int =
                    getColumnIndexOrThrow(_cursor, "wsChatChannelPrivate")
                val _cursorIndexOfWsStreamViewersChannel: Int =
                    getColumnIndexOrThrow(_cursor, "wsStreamViewersChannel")
                val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                val _cursorIndexOfViewersCount: Int =
                    getColumnIndexOrThrow(_cursor, "viewersCount")
                val _cursorIndexOfLikesCount: Int =
                    getColumnIndexOrThrow(_cursor, "likesCount")
                val _cursorIndexOfChatSameMessageTimeout: Int =
                    getColumnIndexOrThrow(_cursor, "chatSameMessageTimeout")
                val _cursorIndexOfChatAnyMessageTimeout: Int =
                    getColumnIndexOrThrow(_cursor, "chatAnyMessageTimeout")
                val _cursorIndexOfServerIntId: Int =
                    getColumnIndexOrThrow(_cursor, "serverIntId")
                val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
                val _result: VideoStreamEntity?
                if (_cursor.moveToFirst()) {
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    val _tmpServerId: String?
                    if (_cursor.isNull(_cursorIndexOfServerId)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
                    }
                    val _tmpBlog: Long
                    _tmpBlog = _cursor.getLong(_cursorIndexOfBlog)
                    val _tmpSubscriptionLevel: Long?
                    if (_cursor.isNull(_cursorIndexOfSubscriptionLevel)) {
                        _tmpSubscriptionLevel = null
                    } else {
                        _tmpSubscriptionLevel = _cursor.getLong(_cursorIndexOfSubscriptionLevel)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                    val _tmpDaNick: String?
                    if (_cursor.isNull(_cursorIndexOfDaNick)) {
                        _tmpDaNick = null
                    } else {
                        _tmpDaNick = _cursor.getString(_cursorIndexOfDaNick)
                    }
                    // The stored flags integer is passed to Flags32 with the StreamFlag class, the
                    // same as in findById.
                    val _tmpFlags: Flags32<VideoStreamEntity.StreamFlag>
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfFlags)
                    _tmpFlags =
                        Flags32(
                            _tmp,
                            VideoStreamEntity.StreamFlag::class.java,
                        )
                    val _tmpTeaser: String?
                    if (_cursor.isNull(_cursorIndexOfTeaser)) {
                        _tmpTeaser = null
                    } else {
                        _tmpTeaser = _cursor.getString(_cursorIndexOfTeaser)
                    }
                    val _tmpData: String?
                    if (_cursor.isNull(_cursorIndexOfData)) {
                        _tmpData = null
                    } else {
                        _tmpData = _cursor.getString(_cursorIndexOfData)
                    }
                    val _tmpVid: String?
                    if (_cursor.isNull(_cursorIndexOfVid)) {
                        _tmpVid = null
                    } else {
                        _tmpVid = _cursor.getString(_cursorIndexOfVid)
                    }
                    val _tmpDescription: String?
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                    }
                    val _tmpPublishTime: Long
                    _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime)
                    val _tmpStartTime: Long?
                    if (_cursor.isNull(_cursorIndexOfStartTime)) {
                        _tmpStartTime = null
                    } else {
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
                    }
                    val _tmpWsStreamChannel: String
                    _tmpWsStreamChannel = _cursor.getString(_cursorIndexOfWsStreamChannel)
                    val _tmpWsChatChannel: String
                    _tmpWsChatChannel = _cursor.getString(_cursorIndexOfWsChatChannel)
                    val _tmpWsChatChannelPrivate: String?
                    if (_cursor.isNull(_cursorIndexOfWsChatChannelPrivate)) {
                        _tmpWsChatChannelPrivate = null
                    } else {
                        _tmpWsChatChannelPrivate = _cursor.getString(_cursorIndexOfWsChatChannelPrivate)
                    }
                    val _tmpWsStreamViewersChannel: String?
                    if (_cursor.isNull(_cursorIndexOfWsStreamViewersChannel)) {
                        _tmpWsStreamViewersChannel = null
                    } else {
                        _tmpWsStreamViewersChannel =
                            _cursor.getString(_cursorIndexOfWsStreamViewersChannel)
                    }
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                    val _tmpViewersCount: Int
                    _tmpViewersCount = _cursor.getInt(_cursorIndexOfViewersCount)
                    val _tmpLikesCount: Int
                    _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount)
                    val _tmpChatSameMessageTimeout: Int
                    _tmpChatSameMessageTimeout = _cursor.getInt(_cursorIndexOfChatSameMessageTimeout)
                    val _tmpChatAnyMessageTimeout: Int
                    _tmpChatAnyMessageTimeout = _cursor.getInt(_cursorIndexOfChatAnyMessageTimeout)
                    val _tmpServerIntId: Long
                    _tmpServerIntId = _cursor.getLong(_cursorIndexOfServerIntId)
                    // This field-by-field mapping must stay in step with findById,
                    // findByServerIntId and readEntity.
                    _result =
                        VideoStreamEntity(
                            _id = _tmpId,
                            serverId = _tmpServerId,
                            blogId = _tmpBlog,
                            subscriptionLevelId = _tmpSubscriptionLevel,
                            title = _tmpTitle,
                            daNick = _tmpDaNick,
                            flags = _tmpFlags,
                            teaser = _tmpTeaser,
                            data = _tmpData,
                            vid = _tmpVid,
                            description = _tmpDescription,
                            publishTime = _tmpPublishTime,
                            startTime = _tmpStartTime,
                            wsStreamChannel = _tmpWsStreamChannel,
                            wsChatChannel = _tmpWsChatChannel,
                            wsChatChannelPrivate = _tmpWsChatChannelPrivate,
                            wsStreamViewersChannel = _tmpWsStreamViewersChannel,
                            createdAt = _tmpCreatedAt,
                            viewersCount = _tmpViewersCount,
                            likesCount = _tmpLikesCount,
                            chatSameMessageTimeout = _tmpChatSameMessageTimeout,
                            chatAnyMessageTimeout = _tmpChatAnyMessageTimeout,
                            serverIntId = _tmpServerIntId,
                        )
                    // As elsewhere, gen is set only after the constructor call.
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(_cursorIndexOfGen)
                    _result.gen = _tmpGen
                } else {
                    _result = null
                }
                // Success is marked only after mapping has finished. The inner finally closes the
                // cursor and releases the statement before endTransaction runs.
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
     * The argument is bound to the serverIntId column, and the first matching row is mapped. The
     * result is null when nothing matches.
     */
    override fun findByServerIntId(serverId: Long): VideoStreamEntity? {
        // serverIntId is a numeric column separate from the text serverId. This lookup, like
        // findById, opens no transaction.
        val _sql: String = "SELECT * FROM VideoStreams WHERE serverIntId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, serverId)
        database.assertNotMainThread()
        val _cursor: Cursor = query(database, _statement, false)
        try {
            // These lookups run before moveToFirst, so a missing column throws even when no row
            // would match.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfBlog: Int = getColumnIndexOrThrow(_cursor, "blog")
            val _cursorIndexOfSubscriptionLevel: Int =
                getColumnIndexOrThrow(_cursor, "subscriptionLevel")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDaNick: Int = getColumnIndexOrThrow(_cursor, "daNick")
            val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flags")
            val _cursorIndexOfTeaser: Int = getColumnIndexOrThrow(_cursor, "teaser")
            val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
            val _cursorIndexOfVid: Int = getColumnIndexOrThrow(_cursor, "vid")
            val _cursorIndexOfDescription: Int =
                getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfPublishTime: Int =
                getColumnIndexOrThrow(_cursor, "publishTime")
            val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
            val _cursorIndexOfWsStreamChannel: Int =
                getColumnIndexOrThrow(_cursor, "wsStreamChannel")
            val _cursorIndexOfWsChatChannel: Int =
                getColumnIndexOrThrow(_cursor, "wsChatChannel")
            val _cursorIndexOfWsChatChannelPrivate: Int =
                getColumnIndexOrThrow(_cursor, "wsChatChannelPrivate")
            val _cursorIndexOfWsStreamViewersChannel: Int =
                getColumnIndexOrThrow(_cursor, "wsStreamViewersChannel")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfViewersCount: Int =
                getColumnIndexOrThrow(_cursor, "viewersCount")
            val _cursorIndexOfLikesCount: Int = getColumnIndexOrThrow(_cursor, "likesCount")
            val _cursorIndexOfChatSameMessageTimeout: Int =
                getColumnIndexOrThrow(_cursor, "chatSameMessageTimeout")
            val _cursorIndexOfChatAnyMessageTimeout: Int =
                getColumnIndexOrThrow(_cursor, "chatAnyMessageTimeout")
            val _cursorIndexOfServerIntId: Int =
                getColumnIndexOrThrow(_cursor, "serverIntId")
            val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
            val _result: VideoStreamEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpServerId: String?
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
                }
                val _tmpBlog: Long
                _tmpBlog = _cursor.getLong(_cursorIndexOfBlog)
                val _tmpSubscriptionLevel: Long?
                if (_cursor.isNull(_cursorIndexOfSubscriptionLevel)) {
                    _tmpSubscriptionLevel = null
                } else {
                    _tmpSubscriptionLevel = _cursor.getLong(_cursorIndexOfSubscriptionLevel)
                }
                val _tmpTitle: String
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                val _tmpDaNick: String?
                if (_cursor.isNull(_cursorIndexOfDaNick)) {
                    _tmpDaNick = null
                } else {
                    _tmpDaNick = _cursor.getString(_cursorIndexOfDaNick)
                }
                val _tmpFlags: Flags32<VideoStreamEntity.StreamFlag>
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfFlags)
                // The raw flags integer is again turned into a Flags32 using the StreamFlag class.
                _tmpFlags =
                    Flags32(_tmp, VideoStreamEntity.StreamFlag::class.java)
                val _tmpTeaser: String?
                if (_cursor.isNull(_cursorIndexOfTeaser)) {
                    _tmpTeaser = null
                } else {
                    _tmpTeaser = _cursor.getString(_cursorIndexOfTeaser)
                }
                val _tmpData: String?
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData)
                }
                val _tmpVid: String?
                if (_cursor.isNull(_cursorIndexOfVid)) {
                    _tmpVid = null
                } else {
                    _tmpVid = _cursor.getString(_cursorIndexOfVid)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpPublishTime: Long
                _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime)
                val _tmpStartTime: Long?
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null
                } else {
                    _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
                }
                val _tmpWsStreamChannel: String
                _tmpWsStreamChannel = _cursor.getString(_cursorIndexOfWsStreamChannel)
                val _tmpWsChatChannel: String
                _tmpWsChatChannel = _cursor.getString(_cursorIndexOfWsChatChannel)
                val _tmpWsChatChannelPrivate: String?
                if (_cursor.isNull(_cursorIndexOfWsChatChannelPrivate)) {
                    _tmpWsChatChannelPrivate = null
                } else {
                    _tmpWsChatChannelPrivate = _cursor.getString(_cursorIndexOfWsChatChannelPrivate)
                }
                val _tmpWsStreamViewersChannel: String?
                if (_cursor.isNull(_cursorIndexOfWsStreamViewersChannel)) {
                    _tmpWsStreamViewersChannel = null
                } else {
                    _tmpWsStreamViewersChannel =
                        _cursor.getString(_cursorIndexOfWsStreamViewersChannel)
                }
                val _tmpCreatedAt: Long
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                val _tmpViewersCount: Int
                _tmpViewersCount = _cursor.getInt(_cursorIndexOfViewersCount)
                val _tmpLikesCount: Int
                _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount)
                val _tmpChatSameMessageTimeout: Int
                _tmpChatSameMessageTimeout = _cursor.getInt(_cursorIndexOfChatSameMessageTimeout)
                val _tmpChatAnyMessageTimeout: Int
                _tmpChatAnyMessageTimeout = _cursor.getInt(_cursorIndexOfChatAnyMessageTimeout)
                val _tmpServerIntId: Long
                _tmpServerIntId = _cursor.getLong(_cursorIndexOfServerIntId)
                _result =
                    VideoStreamEntity(
                        _id = _tmpId,
                        serverId = _tmpServerId,
                        blogId = _tmpBlog,
                        subscriptionLevelId = _tmpSubscriptionLevel,
                        title = _tmpTitle,
                        daNick = _tmpDaNick,
                        flags = _tmpFlags,
                        teaser = _tmpTeaser,
                        data = _tmpData,
                        vid = _tmpVid,
                        description = _tmpDescription,
                        publishTime = _tmpPublishTime,
                        startTime = _tmpStartTime,
                        wsStreamChannel = _tmpWsStreamChannel,
                        wsChatChannel = _tmpWsChatChannel,
                        wsChatChannelPrivate = _tmpWsChatChannelPrivate,
                        wsStreamViewersChannel = _tmpWsStreamViewersChannel,
                        createdAt = _tmpCreatedAt,
                        viewersCount = _tmpViewersCount,
                        likesCount = _tmpLikesCount,
                        chatSameMessageTimeout = _tmpChatSameMessageTimeout,
                        chatAnyMessageTimeout = _tmpChatAnyMessageTimeout,
                        serverIntId = _tmpServerIntId,
                    )
                // gen is assigned after construction, the same as in the other two lookups.
                val _tmpGen: Long
                _tmpGen = _cursor.getLong(_cursorIndexOfGen)
                _result.gen = _tmpGen
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns a Flow of a single nullable entity for the rows whose blog column equals blogId.
     * Room re-runs the query through VideoStreamOneFetcher each time VideoStreams is invalidated.
     */
    override fun findStreamsByBlog(blogId: Long): Flow<VideoStreamEntity?> {
        val _sql: String = "SELECT * FROM VideoStreams WHERE blog = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The argument is bound once, here, so the flow keeps querying the same blogId for as long
        // as it lives. Another blog needs a new call.
        _statement.bindLong(_argIndex, blogId)
        // Only VideoStreams is observed. Writes to Blogs or to any other table do not re-run the
        // query.
        val _tablesSet = arrayOf("VideoStreams")
        // The false is the inTransaction flag, so each re-run is not wrapped in a transaction. The
        // bound statement is handed to the fetcher, and this method never releases it.
        return CoroutinesRoom.createFlow(
                database,
                false,
                _tablesSet,
                VideoStreamOneFetcher(this, _statement),
            )
    }

    /**
     * The parameter named blog is bound to _id, so this flow follows one stream by its local _id.
     * It uses VideoStreamFetcher, not the fetcher that findStreamsByBlog uses.
     */
    override fun findStreamsByServerId(blog: Long): Flow<VideoStreamEntity?> {
        val _sql: String = "SELECT * FROM VideoStreams WHERE _id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, blog)
        // As in findStreamsByBlog, only changes to VideoStreams trigger a new emission.
        val _tablesSet = arrayOf("VideoStreams")
        return CoroutinesRoom.createFlow(
                database,
                false,
                _tablesSet,
                VideoStreamFetcher(this, _statement),
            )
    }

    /**
     * Runs the pooled update statement with level and blog as its two arguments and returns the
     * count that executeUpdateDelete reports. No rows are read. For example, if the statement
     * changes three rows, 3 is returned, and 0 is returned when nothing matches.
     */
    override fun countByLevel(level: Int, blog: Long): Int {
        database.assertNotMainThread()
        val _stmt: SupportSQLiteStatement = updateSubscriptionLevelStatement.acquire()
        var _argIndex: Int = 1
        // level is widened to Long because bindLong is the statement's integer binder. Positions 1
        // and 2 must match the order of the placeholders in the statement's SQL.
        _stmt.bindLong(_argIndex, level.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, blog)
        try {
            // The transaction opens inside the outer try, so release runs even if beginTransaction
            // or the update throws. The transaction always ends before the statement is released.
            database.beginTransaction()
            try {
                val _result: Int = _stmt.executeUpdateDelete()
                // Success is marked only after executeUpdateDelete returns, so a failing update
                // ends the transaction unmarked and its changes are rolled back.
                database.setTransactionSuccessful()
                return _result
            } finally {
                database.endTransaction()
            }
        } finally {
            updateSubscriptionLevelStatement.release(_stmt)
        }
    }

    /**
     * Maps the cursor's current row without moving the cursor, so the caller must position it
     * first. getColumnIndex returns -1 for an absent column, and that field then falls back to a
     * default: 0 for numbers, empty text for required strings, null for nullable fields, and a
     * Flags32 built from the class alone for flags. For example, with SELECT _id, title FROM
     * VideoStreams, the entity gets those two values, blogId 0, serverId null and an empty
     * wsStreamChannel.
     */
    fun readEntity(cursor: Cursor): VideoStreamEntity {
        val _cursorIndexOfId: Int = getColumnIndex(cursor, "_id")
        val _cursorIndexOfServerId: Int = getColumnIndex(cursor, "serverId")
        val _cursorIndexOfBlog: Int = getColumnIndex(cursor, "blog")
        val _cursorIndexOfSubscriptionLevel: Int =
            getColumnIndex(cursor, "subscriptionLevel")
        val _cursorIndexOfTitle: Int = getColumnIndex(cursor, "title")
        val _cursorIndexOfDaNick: Int = getColumnIndex(cursor, "daNick")
        val _cursorIndexOfFlags: Int = getColumnIndex(cursor, "flags")
        val _cursorIndexOfTeaser: Int = getColumnIndex(cursor, "teaser")
        val _cursorIndexOfData: Int = getColumnIndex(cursor, "data")
        val _cursorIndexOfVid: Int = getColumnIndex(cursor, "vid")
        val _cursorIndexOfDescription: Int = getColumnIndex(cursor, "description")
        val _cursorIndexOfPublishTime: Int = getColumnIndex(cursor, "publishTime")
        val _cursorIndexOfStartTime: Int = getColumnIndex(cursor, "startTime")
        val _cursorIndexOfWsStreamChannel: Int =
            getColumnIndex(cursor, "wsStreamChannel")
        val _cursorIndexOfWsChatChannel: Int = getColumnIndex(cursor, "wsChatChannel")
        val _cursorIndexOfWsChatChannelPrivate: Int =
            getColumnIndex(cursor, "wsChatChannelPrivate")
        val _cursorIndexOfWsStreamViewersChannel: Int =
            getColumnIndex(cursor, "wsStreamViewersChannel")
        val _cursorIndexOfCreatedAt: Int = getColumnIndex(cursor, "createdAt")
        val _cursorIndexOfViewersCount: Int = getColumnIndex(cursor, "viewersCount")
        val _cursorIndexOfLikesCount: Int = getColumnIndex(cursor, "likesCount")
        val _cursorIndexOfChatSameMessageTimeout: Int =
            getColumnIndex(cursor, "chatSameMessageTimeout")
        val _cursorIndexOfChatAnyMessageTimeout: Int =
            getColumnIndex(cursor, "chatAnyMessageTimeout")
        val _cursorIndexOfServerIntId: Int = getColumnIndex(cursor, "serverIntId")
        val _cursorIndexOfGen: Int = getColumnIndex(cursor, "gen")
        // The indices are looked up on every call, so queryRows repeats all of these lookups for
        // each row it reads.
        val _result =
            VideoStreamEntity(
                _id = if (_cursorIndexOfId == -1) {
                    0
                } else {
                    cursor.getLong(_cursorIndexOfId)
                },
                serverId = if (_cursorIndexOfServerId == -1 || cursor.isNull(_cursorIndexOfServerId)) {
                    null
                } else {
                    cursor.getString(_cursorIndexOfServerId)
                },
                blogId = if (_cursorIndexOfBlog == -1) {
                    0
                } else {
                    cursor.getLong(_cursorIndexOfBlog)
                },
                subscriptionLevelId = if (_cursorIndexOfSubscriptionLevel == -1 || cursor.isNull(
                        _cursorIndexOfSubscriptionLevel
                    )
                ) {
                    null
                } else {
                    cursor.getLong(_cursorIndexOfSubscriptionLevel)
                },
                title = if (_cursorIndexOfTitle == -1) {
                    ""
                } else {
                    // When the column exists, it is read without an isNull check, the same as in
                    // the find methods.
                    cursor.getString(_cursorIndexOfTitle)
                },
                daNick = if (_cursorIndexOfDaNick == -1 || cursor.isNull(_cursorIndexOfDaNick)) {
                    null
                } else {
                    cursor.getString(_cursorIndexOfDaNick)
                },
                flags = if (_cursorIndexOfFlags == -1) {
                    // With no flags column, Flags32 is built from the enum class alone instead of
                    // from a stored integer.
                    Flags32(VideoStreamEntity.StreamFlag::class.java)
                } else {
                    val _tmp: Int
                    _tmp = cursor.getInt(_cursorIndexOfFlags)
                    Flags32(
                        _tmp,
                        VideoStreamEntity.StreamFlag::class.java,
                    )
                },
                teaser = if (_cursorIndexOfTeaser == -1 || cursor.isNull(_cursorIndexOfTeaser)) {
                    null
                } else {
                    cursor.getString(_cursorIndexOfTeaser)
                },
                data = if (_cursorIndexOfData == -1 || cursor.isNull(_cursorIndexOfData)) {
                    null
                } else {
                    cursor.getString(_cursorIndexOfData)
                },
                vid = if (_cursorIndexOfVid == -1 || cursor.isNull(_cursorIndexOfVid)) {
                    null
                } else {
                    cursor.getString(_cursorIndexOfVid)
                },
                description = if (_cursorIndexOfDescription == -1 || cursor.isNull(
                        _cursorIndexOfDescription
                    )
                ) {
                    null
                } else {
                    cursor.getString(_cursorIndexOfDescription)
                },
                publishTime = if (_cursorIndexOfPublishTime == -1) {
                    0
                } else {
                    cursor.getLong(_cursorIndexOfPublishTime)
                },
                startTime = if (_cursorIndexOfStartTime == -1 || cursor.isNull(_cursorIndexOfStartTime)) {
                    null
                } else {
                    cursor.getLong(_cursorIndexOfStartTime)
                },
                wsStreamChannel = if (_cursorIndexOfWsStreamChannel == -1) {
                    ""
                } else {
                    cursor.getString(_cursorIndexOfWsStreamChannel)
                },
                wsChatChannel = if (_cursorIndexOfWsChatChannel == -1) {
                    ""
                } else {
                    cursor.getString(_cursorIndexOfWsChatChannel)
                },
                wsChatChannelPrivate = if (_cursorIndexOfWsChatChannelPrivate == -1 || cursor.isNull(
                        _cursorIndexOfWsChatChannelPrivate
                    )
                ) {
                    null
                } else {
                    cursor.getString(_cursorIndexOfWsChatChannelPrivate)
                },
                wsStreamViewersChannel = if (_cursorIndexOfWsStreamViewersChannel == -1 || cursor.isNull(
                        _cursorIndexOfWsStreamViewersChannel
                    )
                ) {
                    null
                } else {
                    cursor.getString(_cursorIndexOfWsStreamViewersChannel)
                },
                createdAt = if (_cursorIndexOfCreatedAt == -1) {
                    0
                } else {
                    cursor.getLong(_cursorIndexOfCreatedAt)
                },
                viewersCount = if (_cursorIndexOfViewersCount == -1) {
                    0
                } else {
                    cursor.getInt(_cursorIndexOfViewersCount)
                },
                likesCount = if (_cursorIndexOfLikesCount == -1) {
                    0
                } else {
                    cursor.getInt(_cursorIndexOfLikesCount)
                },
                chatSameMessageTimeout = if (_cursorIndexOfChatSameMessageTimeout == -1) {
                    0
                } else {
                    cursor.getInt(_cursorIndexOfChatSameMessageTimeout)
                },
                chatAnyMessageTimeout = if (_cursorIndexOfChatAnyMessageTimeout == -1) {
                    0
                } else {
                    cursor.getInt(_cursorIndexOfChatAnyMessageTimeout)
                },
                serverIntId = if (_cursorIndexOfServerIntId == -1) {
                    0
                } else {
                    cursor.getLong(_cursorIndexOfServerIntId)
                },
            )
        // gen is assigned only when its column is present. Otherwise the entity keeps the gen
        // value it was constructed with.
        if (_cursorIndexOfGen != -1) {
            val _tmpGen: Long
            _tmpGen = cursor.getLong(_cursorIndexOfGen)
            _result.gen = _tmpGen
        }
        return _result
    }

    /**
     * Runs the given raw query and returns the first column of its first row as an Int, or 0 when
     * no row comes back. It reads a result row and does not call executeUpdateDelete, so the query
     * must select its count as a value. For example, a single row holding 4 returns 4.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotMainThread()
        val _cursor: Cursor = query(database, query, false)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                val _tmp: Int
                // Column 0 is read by position, so only the first selected expression matters, and
                // any further columns or rows are ignored.
                _tmp = _cursor.getInt(0)
                _result = _tmp
            } else {
                _result = 0
            }
            return _result
        } finally {
            // Only the cursor is closed here; no statement is handed back to a pool.
            _cursor.close()
        }
    }

    /**
     * Inserts one entity in a transaction and returns the adapter's insertAndReturnId value. The
     * argument is typed as Entity but cast to VideoStreamEntity, so any other Entity subtype
     * throws ClassCastException before anything is written.
     */
    override fun insertRow(entry: Entity): Long {
        val __result: Long
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            // The cast sits inside the try, so a failed cast still reaches endTransaction without
            // success being marked.
            __result = insertionAdapter.insertAndReturnId(entry as VideoStreamEntity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // __result is assigned only on the success path. If anything throws, the exception leaves
        // through the finally and this return is never reached.
        return __result
    }

    /**
     * Maps every row of a raw query through readEntity, so the projection may leave out columns,
     * which then take readEntity's defaults. An empty result gives an empty list, never null.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<VideoStreamEntity> {
        database.assertNotMainThread()
        val _cursor: Cursor = query(database, query, false)
        try {
            // The list's capacity is set from the cursor's row count, so no growth happens while
            // rows are added.
            val _result = ArrayList<VideoStreamEntity>(_cursor.count)
            // A fresh cursor starts before the first row, so moveToNext both advances and reports
            // whether another row exists, and the first row is not skipped.
            while (_cursor.moveToNext()) {
                _result.add(readEntity(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Returns readEntity's mapping of the first row, or null when the query yields no rows. Any
     * further rows are ignored. The declared type is the base Entity, although a non-null result
     * is always a VideoStreamEntity.
     */
    override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        database.assertNotMainThread()
        val _cursor: Cursor = query(database, query, false)
        try {
            return if (_cursor.moveToFirst()) {
                readEntity(_cursor)
            } else {
                null
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Passes one entity to the update adapter inside a transaction and returns the Int that handle
     * reports. As with insertRow, an Entity that is not a VideoStreamEntity throws at the cast.
     */
    override fun updateRow(entry: Entity): Int {
        val __total: Int
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            // The cast and the update both happen before success is marked, so a failure in either
            // ends the transaction unmarked.
            __total = updateAdapter.handle(entry as VideoStreamEntity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return __total
    }
}
