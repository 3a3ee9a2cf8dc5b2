/*
 * Maps rows of the BlogsSearchHistory table to BlogsSearchHistoryEntity objects and writes them
 * back through adapters built once in init. Generic queries arrive as SimpleSQLiteQuery and are
 * read with readSearchHistory, which skips any column the result lacks. Each write method checks
 * that it is not inside a suspending transaction, opens its own transaction, and marks it
 * successful only after the adapter call returns. replaceBlogHistory chains two such transactions:
 * an upsert keyed by the blog's server id, then the shared clear statement.
 */
package app.db.dao

import entity.Entity

import app.db.query.TableInsertAdapter

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.blog.model.SearchBlog
import app.cache.entities.BlogsSearchHistoryEntity
import app.db.query.DatabaseConfig
import androidx.room.SharedSQLiteStatement
import statement.IndexedSharedStatement
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase

/**
 * Stores blog search history rows. Every write goes through the database.beginTransaction() / r() / l() sequence
 * used by the other data access classes.
 */
class BlogSearchHistoryDao(
    database: AppDatabase,
) : BaseEntityDao<BlogsSearchHistoryEntity>("BlogsSearchHistory") {

    val database: androidx.room.RoomDatabase

    val insertAdapter: TableInsertAdapter

    /**
     * This adapter is the one updateRow calls, and its Int result is what updateRow returns.
     */
    val insertOrReplaceAdapter: DatabaseConfig

    val deleteAdapter: SharedSQLiteStatement

    /**
     * Acquired and released around its single use in replaceBlogHistory, so one shared statement
     * is reused across calls.
     */
    val clearAdapter: SharedSQLiteStatement

    init {
        this.database = database
        this.insertAdapter=TableInsertAdapter(database, 10)
        // created but not stored
        DatabaseConfig(database, false, 11)
        this.insertOrReplaceAdapter=DatabaseConfig(database, false, 12)
        this.deleteAdapter=IndexedSharedStatement(database, 28)
        this.clearAdapter=IndexedSharedStatement(database, 29)
    }

    override fun createEntity(): BlogsSearchHistoryEntity = BlogsSearchHistoryEntity()

    /**
     * Builds one entity from the cursor's current row without moving the cursor. Each column is
     * looked up by name and read only when its index is not -1, so a narrower projection still
     * loads and missing fields keep the defaults of a new entity. The rank column fills
     * searchCount.
     */
    fun readSearchHistory(cursor: Cursor): BlogsSearchHistoryEntity {
        val nameIdx = getColumnIndex(cursor, "name")
        val avatarUrlIdx = getColumnIndex(cursor, "avatarUrl")
        val descriptionIdx = getColumnIndex(cursor, "description")
        val rankIdx = getColumnIndex(cursor, "rank")
        val idIdx = getColumnIndex(cursor, "_id")
        val serverIdIdx = getColumnIndex(cursor, "serverId")
        val genIdx = getColumnIndex(cursor, "gen")
        val entity = BlogsSearchHistoryEntity()
        if (nameIdx != -1) {
            val tmp = cursor.getString(nameIdx)
            entity.blogName = tmp
        }
        if (avatarUrlIdx != -1) {
            val tmp_1 = cursor.getString(avatarUrlIdx)
            entity.avatarUrl = tmp_1
        }
        if (descriptionIdx != -1) {
            entity.description = cursor.getString(descriptionIdx)
        }
        if (rankIdx != -1) {
            entity.searchCount = cursor.getInt(rankIdx)
        }
        if (idIdx != -1) {
            entity._id = cursor.getLong(idIdx)
        }
        if (serverIdIdx != -1) {
            // A SQL NULL serverId becomes null instead of a string.
            entity.serverId = if (cursor.isNull(serverIdIdx)) null else cursor.getString(serverIdIdx)
        }
        if (genIdx != -1) {
            entity.gen = cursor.getLong(genIdx)
        }
        return entity
    }

    /**
     * If the upsert throws, the finally ends that transaction without success and the exception
     * leaves the method, so the clear below never runs. The clear runs in a second, separate
     * transaction, so a failure there does not undo the upsert.
     */
    fun replaceBlogHistory(blog: SearchBlog) {
        database.beginTransaction()
        try {
            super.upsertByServerId(blog.blogServerId) {
                blogName = blog.name
                // A null avatarUrl is stored as an empty string.
                avatarUrl = blog.avatarUrl ?: ""
                description = blog.description
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        database.assertNotSuspendingTransaction()
        // shared statement with 3 bound as its only argument
        val _stmt = clearAdapter.acquire()
        _stmt.bindLong(1, 3)
        try {
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // Released even when the update throws, so the shared statement is handed back for the
            // next call.
            clearAdapter.release(_stmt)
        }
    }

    /**
     * Throws ClassCastException for any entity that is not a BlogsSearchHistoryEntity. The id is
     * returned from inside try, and the finally still ends the transaction, committing it because
     * setTransactionSuccessful was reached.
     */
    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as BlogsSearchHistoryEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = insertAdapter.insertAndReturnId(entity)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as BlogsSearchHistoryEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _tmpResult = insertOrReplaceAdapter.handle(entity)
            database.setTransactionSuccessful()
            return _tmpResult
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the first column of the first row as an Int, or 0 when the result is empty; the
     * cursor is closed on every path.
     */
    override fun executeUpdate(sql: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, sql, false)
        try {
            return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
            _cursor.close()
        }
    }

    override fun queryRow(sql: SimpleSQLiteQuery): BlogsSearchHistoryEntity? {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, sql, false)
        try {
            return if (_cursor.moveToFirst()) readSearchHistory(_cursor) else null
        } finally {
            _cursor.close()
        }
    }

    /**
     * Presized to the row count; the list is empty, not null, when nothing matches.
     */
    override fun queryRows(sql: SimpleSQLiteQuery): ArrayList<BlogsSearchHistoryEntity> {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, sql, false)
        try {
            val _result = ArrayList<BlogsSearchHistoryEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item = readSearchHistory(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

}
