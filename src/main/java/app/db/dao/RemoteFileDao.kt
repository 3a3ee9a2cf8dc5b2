/*
 * Maps RemoteFiles rows to RemoteFileEntity and removes the files attached to one post, blog or
 * message. The delete first selects the matching server ids, then deletes by those ids and returns
 * them to the caller. The transactional wrapper runs both steps in one outer transaction. The
 * other read and write methods follow the shared DAO pattern: refuse the main thread, run one
 * query or adapter call, and commit only on success.
 */
package app.db.dao

import entity.Entity

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.room.util.appendPlaceholders
import app.core.StringUtils
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.RemoteFileEntity

class RemoteFileDao(private val database: AppDatabase_Impl) : BaseEntityDao<RemoteFileEntity>("RemoteFiles") {

    companion object {
        /**
         * A missing `_id` or `url` column yields 0 or an empty string. The nullable columns yield
         * null when absent or NULL in the row. `gen` is set only when its column exists.
         */
        fun cursorToRemoteFile(cursor: Cursor): RemoteFileEntity {
            val idColumnIndex = getColumnIndex(cursor, "_id")
            val serverIdColumnIndex = getColumnIndex(cursor, "serverId")
            val urlColumnIndex = getColumnIndex(cursor, "url")
            val signedQueryColumnIndex = getColumnIndex(cursor, "signedQuery")
            val blogColumnIndex = getColumnIndex(cursor, "blog")
            val postColumnIndex = getColumnIndex(cursor, "post")
            val messageColumnIndex = getColumnIndex(cursor, "message")
            val genColumnIndex = getColumnIndex(cursor, "gen")

            val entity = RemoteFileEntity(
                _id = if (idColumnIndex != -1) cursor.getLong(idColumnIndex) else 0L,
                serverId = if (serverIdColumnIndex != -1 && !cursor.isNull(serverIdColumnIndex)) cursor.getString(serverIdColumnIndex) else null,
                url = if (urlColumnIndex != -1) cursor.getString(urlColumnIndex) else "",
                signedQuery = if (signedQueryColumnIndex != -1 && !cursor.isNull(signedQueryColumnIndex)) cursor.getString(signedQueryColumnIndex) else null,
                blogId = if (blogColumnIndex != -1 && !cursor.isNull(blogColumnIndex)) cursor.getLong(blogColumnIndex) else null,
                postId = if (postColumnIndex != -1 && !cursor.isNull(postColumnIndex)) cursor.getLong(postColumnIndex) else null,
                messageId = if (messageColumnIndex != -1 && !cursor.isNull(messageColumnIndex)) cursor.getLong(messageColumnIndex) else null
            )
            if (genColumnIndex != -1) {
                entity.gen = cursor.getLong(genColumnIndex)
            }
            return entity
        }
    }

    /**
     * The select and the delete run inside this outer transaction, so the inner transaction in the
     * delete step joins it rather than committing on its own.
     */
    fun deleteMatchingServerIdsInTransaction(excludeGen: List<Long>?, postId: Long? = null, blogId: Long? = null, messageId: Long? = null): ArrayList<String> {
        val __db = this.database
        __db.beginTransaction()
        try {
            val matchingServerIds = this.deleteMatchingServerIds(excludeGen, postId, blogId, messageId)
            __db.setTransactionSuccessful()
            return matchingServerIds
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Each owner kind has its own OR branch. The post branch needs a non-null postId and a row
     * whose post and blog both match, with no message. The blog branch needs a non-null blogId, a
     * matching blog and neither post nor message. The message branch needs a non-null messageId, a
     * matching message and neither post nor blog. Rows whose `_id` is in excludeGen are kept.
     */
    fun deleteMatchingServerIds(excludeGen: List<Long>?, postId: Long?, blogId: Long?, messageId: Long?): ArrayList<String> {
        val localDeleteQuery = StringUtils.newBuilder("SELECT serverId FROM RemoteFiles WHERE ((? IS NOT NULL AND post = ? AND blog IS NOT NULL AND blog = ? AND message IS NULL) OR (? IS NOT NULL AND blog = ? AND post IS NULL AND message IS NULL) OR (? IS NOT NULL AND message = ? AND post IS NULL AND blog IS NULL)) AND (? = 0 OR _id NOT IN (")

        // The flag bound later is 0 when the list is null or empty, which makes "? = 0 OR ..."
        // true so the NOT IN list has no effect.
        val excludeIds = excludeGen.isNullOrEmpty()
        // A null list still gets one placeholder, bound to NULL below, so the SQL always has a
        // value inside the parentheses.
        val maxIndex = if (excludeGen == null) 1 else excludeGen.size
        appendPlaceholders(localDeleteQuery, maxIndex)
        localDeleteQuery.append("))")
        val _sql = localDeleteQuery.toString()
        // Eight fixed placeholders: three for the post branch, two for the blog branch, two for
        // the message branch, and the flag. For example, excludeGen = [10, 11] gives 2 + 8 = 10
        // arguments.
        val _statement = RoomSQLiteQuery.acquire(_sql, maxIndex + 8)

        var _argIndex = 1
        // The binds follow the placeholder order: postId twice, blogId three times (once for the
        // post branch, twice for its own), messageId twice, then the flag. With postId = 5, blogId
        // = 2 and messageId = null, only rows with post 5, blog 2 and no message match.
        if (postId == null) _statement.bindNull(_argIndex) else _statement.bindLong(_argIndex, postId); _argIndex++
        if (postId == null) _statement.bindNull(_argIndex) else _statement.bindLong(_argIndex, postId); _argIndex++
        if (blogId == null) _statement.bindNull(_argIndex) else _statement.bindLong(_argIndex, blogId); _argIndex++
        if (blogId == null) _statement.bindNull(_argIndex) else _statement.bindLong(_argIndex, blogId); _argIndex++
        if (blogId == null) _statement.bindNull(_argIndex) else _statement.bindLong(_argIndex, blogId); _argIndex++
        if (messageId == null) _statement.bindNull(_argIndex) else _statement.bindLong(_argIndex, messageId); _argIndex++
        if (messageId == null) _statement.bindNull(_argIndex) else _statement.bindLong(_argIndex, messageId); _argIndex++
        _statement.bindLong(_argIndex, if (excludeIds) 0L else 1L); _argIndex++

        if (excludeGen == null) {
            _statement.bindNull(_argIndex)
        } else {
            for (value in excludeGen) {
                _statement.bindLong(_argIndex, value)
                _argIndex++
            }
        }

        val __db = this.database
        __db.assertNotMainThread()
        val _cursor = query(__db, _statement, false)
        val serverIdsToDelete: ArrayList<String>
        try {
            serverIdsToDelete = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                // Rows with a NULL serverId match the select but are skipped here, so the delete
                // step, which goes by serverId, leaves them in the table.
                if (!_cursor.isNull(0)) serverIdsToDelete.add(_cursor.getString(0))
            }
        } finally {
            _cursor.close()
            _statement.release()
        }

        // The second step deletes by the collected ids, not by the first step's WHERE clause, so
        // exactly the returned ids are removed.
        __db.assertNotMainThread()
        val _sb = StringBuilder()
        _sb.append("DELETE FROM RemoteFiles WHERE serverId IN (")
        appendPlaceholders(_sb, serverIdsToDelete.size)
        _sb.append(")")
        val _sql2 = _sb.toString()
        val stmt = __db.compileStatement(_sql2)
        var index = 1
        for (sid in serverIdsToDelete) {
            stmt.bindString(index, sid)
            index++
        }
        __db.beginTransaction()
        try {
            // The statement is closed in the same finally block, whether the delete commits or
            // throws.
            stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            stmt.close()
        }

        return serverIdsToDelete
    }

    /**
     * The result is an empty list when nothing matches, presized to the cursor's row count.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<RemoteFileEntity> {
        database.assertNotMainThread()
        val _cursor = query(database, query, false)
        try {
            val _collection = ArrayList<RemoteFileEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item = cursorToRemoteFile(_cursor)
                _collection.add(_item)
            }
            return _collection
        } finally {
            _cursor.close()
        }
    }

    /**
     * Used only by insertRow.
     */
    private val insertAdapter = TableInsertAdapter(database, false, 24)

    init {
        // this adapter is created but not kept
        EntityDeleteOrUpdateAdapter(database, false, 23)
    }

    /**
     * Used only by updateRow, inside its own transaction.
     */
    private val updateAdapter = EntityDeleteOrUpdateAdapter(database, false, 24)

    /**
     * Returns the first column of the first row, or 0 when the query returns no rows.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotMainThread()
        val _cursor = query(database, query, false)
        try {
            var result = 0
            if (_cursor.moveToFirst()) {
                result = _cursor.getInt(0)
            }
            return result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Only the first row is mapped, and null means no row.
     */
    override fun queryRow(query: SimpleSQLiteQuery): RemoteFileEntity? {
        database.assertNotMainThread()
        val _cursor = query(database, query, false)
        try {
            if (_cursor.moveToFirst()) {
                return cursorToRemoteFile(_cursor)
            }
            return null
        } finally {
            _cursor.close()
        }
    }

    /**
     * Returns the id the adapter reports for the inserted row, and rolls the insert back if the
     * adapter throws.
     */
    override fun insertRow(data_: Entity): Long {
        val data = data_ as RemoteFileEntity
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            val result = insertAdapter.insertAndReturnId(data)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the adapter's count of affected rows, and commits only when the adapter call returns
     * normally.
     */
    override fun updateRow(data_: Entity): Int {
        val data = data_ as RemoteFileEntity
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            val handle = updateAdapter.handle(data)
            database.setTransactionSuccessful()
            return handle
        } finally {
            database.endTransaction()
        }
    }

    override fun createEntity(): RemoteFileEntity {
        return RemoteFileEntity()
    }
}
