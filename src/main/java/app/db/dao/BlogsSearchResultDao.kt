/*
 * Stores and reads BlogsSearchResultEntity rows of the BlogsSearchResult table for the shared
 * BaseEntityDao, working on the given AppDatabase. Reads run a SimpleSQLiteQuery through Room's
 * query helper and hand each cursor row to readResult, which fills only the fields whose columns
 * the query returned. Inserts, updates and upserts run inside a database transaction that is
 * begun, marked successful after the write returns, and always ended in finally. If the write
 * throws, the transaction ends without being marked and so rolls back.
 */
package app.db.dao

import entity.Entity

import app.db.query.TableInsertAdapter

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor

import app.cache.entities.BlogsSearchResultEntity
import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.query.DatabaseConfig

import to.telnetor.android.data.db.AppDatabase

/**
 * The overridden methods take the base Entity type and cast it to BlogsSearchResultEntity, so
 * passing any other entity type throws ClassCastException.
 */
class BlogsSearchResultDao(
    val database: AppDatabase
) : BaseEntityDao<BlogsSearchResultEntity>("BlogsSearchResult") {
    val insertAdapter = TableInsertAdapter(database,11)

    override fun createEntity(): BlogsSearchResultEntity {
        return BlogsSearchResultEntity()
    }

    companion object {
        /**
         * Reads only the cursor's current row; the caller positions the cursor first. Each column
         * is found by name, and a field is set only when its index is not -1. A query that
         * selects, say, just name and rank yields an entity whose other fields keep the defaults
         * of BlogsSearchResultEntity().
         */
        fun readResult(stmt: Cursor): BlogsSearchResultEntity {
            val _cursorIndexOfName: Int = getColumnIndex(stmt, "name")
            val _cursorIndexOfAvatarUrl: Int = getColumnIndex(stmt, "avatarUrl")
            val _cursorIndexOfDescription: Int = getColumnIndex(stmt, "description")
            val _cursorIndexOfRank: Int = getColumnIndex(stmt, "rank")
            val _cursorIndexOf_id: Int = getColumnIndex(stmt, "_id")
            val _cursorIndexOfServerId: Int = getColumnIndex(stmt, "serverId")
            val _cursorIndexOfGen: Int = getColumnIndex(stmt, "gen")

            val _item: BlogsSearchResultEntity = BlogsSearchResultEntity()

            if (_cursorIndexOfName != -1) {
                _item.name = stmt.getString(_cursorIndexOfName)

            }
            if (_cursorIndexOfAvatarUrl != -1) {
                _item.avatarUrl = stmt.getString(_cursorIndexOfAvatarUrl)

            }
            if (_cursorIndexOfDescription != -1) {
                _item.description = stmt.getString(_cursorIndexOfDescription)

            }
            if (_cursorIndexOfRank != -1) {
                _item.rank = stmt.getFloat(_cursorIndexOfRank)
            }
            if (_cursorIndexOf_id != -1) {
                _item._id = stmt.getLong(_cursorIndexOf_id)
            }

            if (_cursorIndexOfServerId != -1 ) {
                // serverId is the one column here checked for SQL NULL, which maps it to a Kotlin
                // null rather than reading it with getString.
                _item.serverId = if (stmt.isNull(_cursorIndexOfServerId)) null else stmt.getString(_cursorIndexOfServerId)

            }
            if (_cursorIndexOfGen != -1) {
                _item.gen = stmt.getLong(_cursorIndexOfGen)
            }
            return _item
        }
    }

    override fun insertRow(item : Entity): Long {
        val item = item as BlogsSearchResultEntity
        // Fails fast when called from inside a suspending transaction. The blocking begin,
        // setTransactionSuccessful and end sequence commits only if insertAndReturnId returns
        // normally.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = insertAdapter.insertAndReturnId(item)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    init {
        DatabaseConfig(database, false, 13)
    }

    val updateAdapter = DatabaseConfig(
        database,false,14
    )

    override fun updateRow(item : Entity): Int {
        val item = item as BlogsSearchResultEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Returns whatever Int updateAdapter.handle reports for this entity.
            val _result: Int = updateAdapter.handle(item)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    val deleteAdapter = PostsSqlStatement(database,0)

    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<BlogsSearchResultEntity> {
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor =
            query(this.database, query, false)
        try {
            val _result: ArrayList<BlogsSearchResultEntity> =
                ArrayList<BlogsSearchResultEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(readResult(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    override fun queryRow(query: SimpleSQLiteQuery): BlogsSearchResultEntity? {
        this.database.assertNotSuspendingTransaction()
        val _queryResult: Cursor =
            query(this.database, query, false)
        try {
            // An empty result gives null; when several rows match, only the first is read and the
            // rest are ignored.
            if (_queryResult.moveToFirst()) {
                val _result: BlogsSearchResultEntity
                _result = readResult(_queryResult)
                return _result
            } else {
                return null
            }
        } finally {
            _queryResult.close()
        }
    }

    /**
     * Returns the first column of the first row as an Int, which fits queries like SELECT
     * COUNT(...); an empty result gives 0.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        this.database.assertNotSuspendingTransaction()
        val stmt = query(this.database, query, false)
        try {
            var count = 0
            if (stmt.moveToFirst()) {
                count = stmt.getInt(0)
            }

            return count
        } finally {
            stmt.close()
        }
    }

    override fun upsertByServerId(
        pid: String,
        value: (BlogsSearchResultEntity) -> Unit,
    ): BlogsSearchResultEntity {
        // Wraps the base class's upsert in one transaction, so whatever reads and writes it
        // performs for this pid commit together or roll back together.
        this.database.beginTransaction()
        try {
            val _result: BlogsSearchResultEntity
            _result = super.upsertByServerId(pid, value) as BlogsSearchResultEntity
            this.database.setTransactionSuccessful()
            return _result
        } finally {
            this.database.endTransaction()
        }
    }
}
