/*
 * Keeps PostsViewingStatEntity rows of the PostsViewingStat table. Inserts and updates go through
 * adapters built when the DAO is created, each run in its own transaction. Generic reads map rows
 * with the static readViewingStat, which everAttemptedToSend reuses through queryRows. findLatest
 * reads columns strictly with getColumnIndexOrThrow and returns the row with the highest _id.
 */
package app.db.dao

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.DatabaseTable
import entity.Entity
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.PostsViewingStatEntity

class PostsViewingStatDao(val database: AppDatabase_Impl) : DatabaseTable("PostsViewingStat") {


    /**
     * Reused by every insertRow call.
     */
    val insertAdapter = TableInsertAdapter(database, false, 23)

    init {
        // The deletion adapter is created but not kept.
        EntityDeleteOrUpdateAdapter(database, false, 21)
    }

    /**
     * Reused by every updateRow call; its handle result is returned.
     */
    val updateAdapter = EntityDeleteOrUpdateAdapter(database, false, 22)

    /**
     * Pooled statement kept by the DAO.
     */
    val deleteAllStatement = PostsSqlStatement(database, 29)

    /**
     * Returns the first column of the first row as an Int, or 0 when the query gives no rows.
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
     * Casts to PostsViewingStatEntity and inserts inside a transaction; a throw before
     * setTransactionSuccessful makes endTransaction roll back.
     */
    override fun insertRow(entity: Entity): Long {
        val entity = entity as PostsViewingStatEntity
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
     * Presizes the list to cursor.count and maps every row with readViewingStat.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        val db = database
        db.assertNotSuspendingTransaction()
        query(db, query, false).use { cursor ->
            val result = ArrayList<Entity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(readViewingStat(cursor))
            }
            return result
        }
    }

    override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        val db = database
        db.assertNotSuspendingTransaction()
        query(db, query, false).use { cursor ->
            if (cursor.moveToFirst()) {
                return readViewingStat(cursor)
            } else {
                return null
            }
        }
    }

    /**
     * Same transaction pattern as insertRow; returns the update adapter's count.
     */
    override fun updateRow(entity: Entity): Int {
        val entity = entity as PostsViewingStatEntity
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

    companion object {
        @JvmStatic
        fun readViewingStat(cursor: Cursor): PostsViewingStatEntity {
            val indexId = getColumnIndex(cursor, "_id")
            val indexSendAt = getColumnIndex(cursor, "viewedTimestamp")
            val indexViewedPostsIds = getColumnIndex(cursor, "viewedIds")
            val indexTokens = getColumnIndex(cursor, "send")
            val indexGen = getColumnIndex(cursor, "gen")

            val result = PostsViewingStatEntity(
                if (indexId != -1) {
                    cursor.getLong(indexId)
                } else {
                    0L
                },
                if (indexSendAt != -1) {
                    cursor.getLong(indexSendAt)
                } else {
                    0L
                },
                if (indexViewedPostsIds != -1) {
                    cursor.getString(indexViewedPostsIds)
                } else {
                    ""
                },
                if (indexTokens != -1 && !cursor.isNull(indexTokens)) {
                    cursor.getString(indexTokens)
                } else {
                    null
                }
            )
            if (indexGen != -1) {
                val _tmpGen = cursor.getLong(indexGen)
                result.gen = _tmpGen
            }
            return result
        }
    }

    /** The rows whose send info is set (a send was attempted). */
    fun everAttemptedToSend(): List<PostsViewingStatEntity> =
        queryRows(SimpleSQLiteQuery("SELECT * FROM PostsViewingStat WHERE send IS NOT NULL")).map { it as PostsViewingStatEntity }

    /**
     * Returns the row with the highest _id, or null when the table is empty.
     */
    fun findLatest(): PostsViewingStatEntity? {
        val _sql = "SELECT * FROM PostsViewingStat ORDER by _id DESC LIMIT 1"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        val _db = database
        _db.assertNotSuspendingTransaction()
        val _cursorResult = query(_db, _statement, false)
        try {
            // getColumnIndexOrThrow throws if a column is missing, whereas readViewingStat falls
            // back to defaults.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursorResult, "_id")
            val _cursorIndexOfSendAt = getColumnIndexOrThrow(_cursorResult, "viewedTimestamp")
            val _cursorIndexOfViewedPostsIds = getColumnIndexOrThrow(_cursorResult, "viewedIds")
            val _cursorIndexOfTokens = getColumnIndexOrThrow(_cursorResult, "send")
            val _cursorIndexOfGen = getColumnIndexOrThrow(_cursorResult, "gen")
            val _result: PostsViewingStatEntity?
            if (_cursorResult.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursorResult.getLong(_cursorIndexOfId)
                val _tmpSendAt: Long
                _tmpSendAt = _cursorResult.getLong(_cursorIndexOfSendAt)
                val _tmpViewedPostsIds: String
                _tmpViewedPostsIds = _cursorResult.getString(_cursorIndexOfViewedPostsIds)
                val _tmpTokens: String?
                if (_cursorResult.isNull(_cursorIndexOfTokens)) {
                    _tmpTokens = null
                } else {
                    _tmpTokens = _cursorResult.getString(_cursorIndexOfTokens)
                }
                // gen is not a constructor argument, so it is set on the entity just built.
                _result = PostsViewingStatEntity(_tmpId, _tmpSendAt, _tmpViewedPostsIds, _tmpTokens)
                val _tmpGen: Long
                _tmpGen = _cursorResult.getLong(_cursorIndexOfGen)
                _result.gen = _tmpGen
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closes the cursor and releases the pooled RoomSQLiteQuery whether the read returns
            // or throws.
            _cursorResult.close()
            _statement.release()
        }
    }
}
