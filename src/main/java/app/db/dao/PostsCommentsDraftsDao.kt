/*
 * Reads and writes PostsCommentsDrafts rows as PostCommentDraftEntity objects on top of
 * DatabaseTable. findByPostRowId binds one post row id into a pooled query and throws if a column
 * is missing, while fromCursor, used by queryRow and queryRows, accepts any projection. Inserts go
 * through the insert adapter and updates through the adapter stored in the upsert field, each
 * inside a transaction that commits only after the call returns. All adapters are assigned in the
 * init block at the end of the class.
 */
package app.db.dao

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.PostCommentDraftEntity
import app.db.DatabaseTable
import entity.Entity
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase_Impl

class PostsCommentsDraftsDao(val __db: AppDatabase_Impl) : DatabaseTable("PostsCommentsDrafts") {
    val __insertAdapterOfPostCommentDraftEntity: TableInsertAdapter
    val __upsertAdapterOfPostCommentDraftEntity: EntityDeleteOrUpdateAdapter
    val __updateAdapterOfPostCommentDraftEntity: PostsSqlStatement
    val __sharedStatementOfPostCommentDraftEntity: PostsSqlStatement

    /**
     * Casting first means a non-draft entity throws before the transaction opens; the key comes
     * from insertAndReturnId, and the insert is rolled back if that call throws.
     */
    public override fun insertRow(_row_: Entity): Long {
        val _row = _row_ as PostCommentDraftEntity
        val _key: Long
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            _key = __insertAdapterOfPostCommentDraftEntity.insertAndReturnId(_row)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
        return _key
    }

    /**
     * Returns the Int in column 0 of the first row, or 0 when no rows come back; the cursor is
     * closed in finally in both cases.
     */
    public override fun executeUpdate(_query: SimpleSQLiteQuery): Int {
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _query, false)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Runs handle on the adapter stored as __upsertAdapterOfPostCommentDraftEntity and returns its
     * count; a throw rolls the transaction back.
     */
    override fun updateRow(_row_: Entity): Int {
        val _row = _row_ as PostCommentDraftEntity
        val _total: Int
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            _total = __upsertAdapterOfPostCommentDraftEntity.handle(_row)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
        return _total
    }

    /**
     * Returns the draft whose postRowId equals the argument, or null when none exists; LIMIT 1
     * caps the result at one row. For example, postRowId 42 is bound to the single placeholder at
     * index 1. A missing table column makes getColumnIndexOrThrow throw IllegalArgumentException
     * instead of leaving a field unset.
     */
    public fun findByPostRowId(postRowId: Long): PostCommentDraftEntity? {
        val _sql: String = "SELECT * FROM PostsCommentsDrafts WHERE postRowId = ? LIMIT 1"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, postRowId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false)
        try {
            val _cursorIndexOfPostRowId: Int = getColumnIndexOrThrow(_cursor, "postRowId")
            val _cursorIndexOfCommentData: Int = getColumnIndexOrThrow(_cursor, "commentData")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
            val _result: PostCommentDraftEntity?
            if (_cursor.moveToFirst()) {
                _result = app.cache.entities.PostCommentDraftEntity().apply {
                    postId = _cursor.getLong(_cursorIndexOfPostRowId)
                    text = _cursor.getString(_cursorIndexOfCommentData)
                    parentId = _cursor.getLong(_cursorIndexOfUpdatedAt)
                    _id = _cursor.getLong(_cursorIndexOfId)
                    gen = _cursor.getLong(_cursorIndexOfGen)
                }
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            // The pooled statement is released only after the cursor closes and must not be used
            // afterwards; both steps run even when reading throws.
            _statement.release()
        }
    }

    /**
     * Returns null for an empty result; rows after the first are ignored.
     */
    public override fun queryRow(_query: SimpleSQLiteQuery): PostCommentDraftEntity? {
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _query, false)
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

    /**
     * The list is presized to the row count and filled in cursor order; an empty result gives an
     * empty list.
     */
    public override fun queryRows(_query: SimpleSQLiteQuery): ArrayList<PostCommentDraftEntity> {
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _query, false)
        try {
            val _result: ArrayList<PostCommentDraftEntity> = ArrayList<Entity>(_cursor.count) as ArrayList<PostCommentDraftEntity>
            while (_cursor.moveToNext()) {
                val _item: PostCommentDraftEntity
                _item = fromCursor(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Unlike findByPostRowId, this uses getColumnIndex, so a column absent from the caller's
     * projection is skipped and its field keeps the PostCommentDraftEntity() default instead of
     * causing an exception.
     */
    fun fromCursor(_cursor: Cursor): PostCommentDraftEntity {
        val _cursorIndexOfPostRowId: Int = getColumnIndex(_cursor, "postRowId")
        val _cursorIndexOfCommentData: Int = getColumnIndex(_cursor, "commentData")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndex(_cursor, "updatedAt")
        val _cursorIndexOfId: Int = getColumnIndex(_cursor, "_id")
        val _cursorIndexOfGen: Int = getColumnIndex(_cursor, "gen")
        val item: PostCommentDraftEntity = PostCommentDraftEntity()
        if (_cursorIndexOfPostRowId != -1) {
            item.postId = _cursor.getLong(_cursorIndexOfPostRowId)
        }
        if (_cursorIndexOfCommentData != -1) {
            item.text = _cursor.getString(_cursorIndexOfCommentData)
        }
        if (_cursorIndexOfUpdatedAt != -1) {
            item.parentId = _cursor.getLong(_cursorIndexOfUpdatedAt)
        }
        if (_cursorIndexOfId != -1) {
            item._id = _cursor.getLong(_cursorIndexOfId)
        }
        if (_cursorIndexOfGen != -1) {
            item.gen = _cursor.getLong(_cursorIndexOfGen)
        }
        return item
    }

    /**
     * Runs after all declarations, and the four adapter vals have no initializers, so each one is
     * assigned here before any method can use it.
     */
    init {
        this.__insertAdapterOfPostCommentDraftEntity = TableInsertAdapter(__db, false, 22)

        // built but not stored
        EntityDeleteOrUpdateAdapter(__db, false, 17)

        this.__upsertAdapterOfPostCommentDraftEntity = EntityDeleteOrUpdateAdapter(__db, false, 18)
        this.__updateAdapterOfPostCommentDraftEntity = PostsSqlStatement(__db, 23)
        this.__sharedStatementOfPostCommentDraftEntity = PostsSqlStatement(__db, 24)
    }
}
