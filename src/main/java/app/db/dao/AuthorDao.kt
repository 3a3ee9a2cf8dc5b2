/*
 * Reads Authors rows into AuthorEntity objects by column name, writes them through adapters built
 * during construction, and fills a caller's LongSparseArray of PhotoEntity values from the Photos
 * table with IN queries. Each write opens a transaction, marks it successful only after the
 * adapter returns, and ends it in finally, so a throwing adapter commits nothing. Each read opens
 * a cursor and closes it in finally.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.AuthorEntity
import app.cache.entities.PhotoEntity
import app.core.StringUtils
import app.db.query.DatabaseConfig
import androidx.room.SharedSQLiteStatement
import statement.IndexedSharedStatement
import app.download.AppHelpers
import entity.Entity
import model.EntityInstance
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase
import androidx.collection.LongSparseArray

class AuthorDao(val database: AppDatabase) : BaseEntityDao<AuthorEntity>("Authors") {
    val insertAdapter: TableInsertAdapter =
        TableInsertAdapter(database, 7)
    val authorInfoAdapter: DatabaseConfig
    val authorRowAdapter: SharedSQLiteStatement

    /**
     * Wraps the base upsert in one transaction so all of its reads and writes commit together; if
     * super or function throws, endTransaction rolls the whole upsert back.
     */
    override fun upsertByServerId(serverId: String, function: AuthorEntity.() -> Unit): AuthorEntity {
        database.beginTransaction()
        return try {
            var res = super.upsertByServerId(serverId, function)
            database.setTransactionSuccessful()
            res
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Looks each column up by name; getColumnIndex gives -1 for a column the query did not select,
     * and that field keeps its AuthorEntity() default, so partial projections still decode. Only
     * serverId is checked for SQL NULL.
     */
    fun fromCursor(_cursor: Cursor): app.cache.entities.AuthorEntity {
        val _cursorIndexOfAvatar: Int = getColumnIndex(_cursor, "avatar")
        val _cursorIndexOfName: Int = getColumnIndex(_cursor, "name")
        val _cursorIndexOfSubscriptions: Int = getColumnIndex(_cursor, "subscriptions")
        val _cursorIndexOfSubject: Int = getColumnIndex(_cursor, "subject")
        val _cursorIndexOfId: Int = getColumnIndex(_cursor, "_id")
        val _cursorIndexOfServerId: Int = getColumnIndex(_cursor, "serverId")
        val _cursorIndexOfGen: Int = getColumnIndex(_cursor, "gen")
        val item = AuthorEntity().apply {
            if (_cursorIndexOfAvatar != -1) {
                authorId = _cursor.getLong(_cursorIndexOfAvatar)
            }
            if (_cursorIndexOfName != -1) {
                name = _cursor.getString(_cursorIndexOfName)
            }
            if (_cursorIndexOfSubscriptions != -1) {
                updatedAt = _cursor.getLong(_cursorIndexOfSubscriptions)
            }
            if (_cursorIndexOfSubject != -1) {
                avatarUrl = _cursor.getString(_cursorIndexOfSubject)
            }
            if (_cursorIndexOfId != -1) {
                _id = _cursor.getLong(_cursorIndexOfId)
            }
            if (_cursorIndexOfServerId != -1) {
                serverId = if (_cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(
                    _cursorIndexOfServerId
                )
            }
            if (_cursorIndexOfGen != -1) {
                gen = _cursor.getLong(_cursorIndexOfGen)
            }
        }
        return item
    }

    /**
     * Replaces values of map, which is keyed by Photos _id, with rows read from the database; keys
     * with no row keep their old value. For example, keys 5 and 9 with only row 5 stored give key
     * 5 a new PhotoEntity and leave key 9 as it was.
     */
    fun loadPhotos(map: LongSparseArray<PhotoEntity>) {
        if (map.isEmpty()) {
            return
        }
        // too many keys for one query: load them in batches
        if (map.size() > 999) {
            // The Room helper passes the lambda sub-maps of at most 999 keys, the SQLite
            // bind-parameter limit this guard checks, so each recursive call takes the
            // single-query path.
            recursiveFetchLongSparseArray(map, false) { loadPhotos(it) }
            return
        }
        val stringBuilder: StringBuilder = StringUtils.newBuilder(
            "SELECT `url`,`cachedWidth`,`cachedHeight`,`maxDimensionReached`,`accentColor`,`accentColorReady`,`errorTime`,`_id`,`serverId`,`gen` FROM `Photos` WHERE `_id` IN ("
        )
        // The returned count sizes the argument slots of the acquired query, which the loop below
        // fills.
        val _inputSize: Int = AppHelpers.appendKeyedValue(map, stringBuilder, ")")
        val _sql: String = stringBuilder.toString()
        val _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex = 1
        // Each call returns the next argument index, which is passed back in, so each key's
        // binding starts where the previous one ended, beginning at index 1.
        for (index in 0 until map.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(map, index, _stmt, _argIndex, _argIndex, 1)
        }
        val _cursor: Cursor = query(database, _stmt, false)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
            // Without an _id column the rows cannot be matched to keys, so nothing is filled;
            // finally still closes the cursor.
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                // Rows for keys that were not requested are skipped, so the map never gains keys.
                if (map.containsKey(_tmpKey)) {
                    val _item: PhotoEntity
                    val _tmpKey_1: String?
                    if (_cursor.isNull(0)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _cursor.getString(0)
                    }
                    _item = PhotoEntity(_tmpKey_1).apply {
                        width = _cursor.getInt(1)
                        height = _cursor.getInt(2)
                        isDownloaded = _cursor.getInt(3) != 0
                        sizeBytes = _cursor.getInt(4)
                        isBlurred = _cursor.getInt(5) != 0
                        updatedAt = _cursor.getLong(6)
                        _id = _cursor.getLong(7)
                        serverId =
                            if (_cursor.isNull(8)) null else _cursor.getString(8)
                        gen = _cursor.getLong(9)
                    }
                    map.put(_tmpKey, _item)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    override fun createEntity(): AuthorEntity {
        return AuthorEntity()
    }

    /**
     * Returns the Int in column 0 of the first row, or 0 when the query yields no rows, so a
     * count(*) query returns its count.
     */
    override fun executeUpdate(_query: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _query, false)
        try {
            return if (_cursor.moveToFirst()) {
                _cursor.getInt(0)
            } else {
                0
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * The cast rejects non-author entities before any transaction starts; the result is the count
     * authorInfoAdapter.handle reports, committed only if that call returns.
     */
    override fun updateRow(_row_: Entity): Int {
        val _row = _row_ as AuthorEntity
        val _total: Int
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        _total = try {
            var _total = authorInfoAdapter.handle(_row)
            database.setTransactionSuccessful()
            _total
        }finally {
            database.endTransaction()
        }
        return _total
    }

    override fun queryRow(_query: SimpleSQLiteQuery): AuthorEntity? {
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _query, false)

        try {
            if (_cursor.moveToFirst()) {
                return fromCursor(_cursor)
            } else {
                return null
            }
        } finally {
            _cursor.close()
        }
    }

    override fun queryRows(_query: SimpleSQLiteQuery): ArrayList<AuthorEntity> {
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _query, false)
        try {
            val _result: ArrayList<AuthorEntity> = ArrayList<Entity>(_cursor.count) as ArrayList<AuthorEntity>
            while (_cursor.moveToNext()) {
                val _item: AuthorEntity
                _item = fromCursor(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }



    /**
     * The key from insertAndReturnId is returned only if the insert succeeds; a throw skips
     * setTransactionSuccessful, so the insert rolls back and the exception propagates.
     */
    public override fun insertRow(_row_: Entity): Long {
        val _row = _row_ as AuthorEntity
        val _key: Long
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        _key = try {
            val _key = insertAdapter.insertAndReturnId(_row)
            database.setTransactionSuccessful()
            _key
        } finally {
            database.endTransaction()
        }
        return _key
    }

    /**
     * Runs after insertAdapter's initializer, since Kotlin initializes in declaration order, and
     * assigns the two remaining vals.
     */
    init {
        // built but not stored
        DatabaseConfig(database, false, 2)

        authorInfoAdapter = DatabaseConfig(database, false, 3)

        authorRowAdapter = IndexedSharedStatement(database, 25)
    }
}
