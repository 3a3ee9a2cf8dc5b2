package app.db.dao

import android.database.Cursor
import app.cache.entities.PostCommentDraftEntity
import app.db.DatabaseTable
import app.db.query.RowInsertAdapter
import entity.Entity
import Fa.H_2
import G4.O_2
import H4.u_2
import app.closures.D_2
import to.telnetor.android.data.db.AppDatabase_Impl

class PostsCommentsDraftsDao(val __db: AppDatabase_Impl) : DatabaseTable<PostCommentDraftEntity>("PostsCommentsDrafts") {
    val __insertAdapterOfPostCommentDraftEntity: RowInsertAdapter
    val __upsertAdapterOfPostCommentDraftEntity: RowChangeAdapter
    val __updateAdapterOfPostCommentDraftEntity: SqlStatement
    val __sharedStatementOfPostCommentDraftEntity: SqlStatement

    public override fun insertRow(_row: PostCommentDraftEntity): Long {
        val _key: Long
        __db.b()
        __db.c()
        try {
            // r() runs only when the insert returns; l() runs in finally either way.
            _key = __insertAdapterOfPostCommentDraftEntity.B(_row)
            __db.r()
        } finally {
            __db.l()
        }
        return _key
    }

    public override fun executeUpdate(_query: D_2): Int {
        __db.b()
        val _cursor: Cursor = O_2.p0(__db, _query, false)
        try {
            val _result: Int
            // A query with no rows yields 0.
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

    override fun updateRow(_row: PostCommentDraftEntity): Int {
        val _total: Int
        __db.b()
        __db.c()
        try {
            // Updates go through the stored upsert adapter; r() is reached only when it returns,
            // and l() always runs.
            _total = __upsertAdapterOfPostCommentDraftEntity.y(_row)
            __db.r()
        } finally {
            __db.l()
        }
        return _total
    }

    /**
     * Returns the first draft whose postRowId matches, or null when none does; LIMIT 1 caps the
     * read at one row.
     */
    public fun findByPostRowId(postRowId: Long): PostCommentDraftEntity? {
        val _sql: String = "SELECT * FROM PostsCommentsDrafts WHERE postRowId = ? LIMIT 1"
        val _statement = u_2.r(1, _sql)
        var _argIndex: Int = 1
        // Bind indexes start at 1, so index 1 fills the single ? in the WHERE clause.
        _statement.t(_argIndex, postRowId)
        __db.b()
        val _cursor: Cursor = O_2.p0(__db, _statement, false)
        try {
            val _cursorIndexOfPostRowId: Int = H_2.V(_cursor, "postRowId")
            val _cursorIndexOfCommentData: Int = H_2.V(_cursor, "commentData")
            val _cursorIndexOfUpdatedAt: Int = H_2.V(_cursor, "updatedAt")
            val _cursorIndexOfId: Int = H_2.V(_cursor, "_id")
            val _cursorIndexOfGen: Int = H_2.V(_cursor, "gen")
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
            // The cursor is closed before the statement is released, and both happen even when
            // reading throws.
            _cursor.close()
            _statement.b()
        }
    }

    public override fun queryRow(_query: D_2): PostCommentDraftEntity? {
        __db.b()
        val _cursor: Cursor = O_2.p0(__db, _query, false)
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

    public override fun queryRows(_query: D_2): ArrayList<PostCommentDraftEntity> {
        __db.b()
        val _cursor: Cursor = O_2.p0(__db, _query, false)
        try {
            // The cast is unchecked; erasure lets it succeed, and only drafts are added.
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
     * Columns absent from the cursor (index -1) leave the draft's defaults untouched.
     */
    fun fromCursor(_cursor: Cursor): PostCommentDraftEntity {
        val _cursorIndexOfPostRowId: Int = H_2.U(_cursor, "postRowId")
        val _cursorIndexOfCommentData: Int = H_2.U(_cursor, "commentData")
        val _cursorIndexOfUpdatedAt: Int = H_2.U(_cursor, "updatedAt")
        val _cursorIndexOfId: Int = H_2.U(_cursor, "_id")
        val _cursorIndexOfGen: Int = H_2.U(_cursor, "gen")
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
     * Though placed last, this block runs during construction, so every adapter is assigned before
     * any method can be called.
     */
    init {
        this.__insertAdapterOfPostCommentDraftEntity = RowInsertAdapter(__db, false, 22)

        // built but not stored
        RowChangeAdapter(__db, false, 17)

        this.__upsertAdapterOfPostCommentDraftEntity = RowChangeAdapter(__db, false, 18)
        this.__updateAdapterOfPostCommentDraftEntity = SqlStatement(__db, 23)
        this.__sharedStatementOfPostCommentDraftEntity = SqlStatement(__db, 24)
    }
}
