/*
 * Stores Tag rows, and the BlogTagLink rows that attach tags to a blog in order. The generic
 * single-row methods work like the other entity daos: each write runs through an adapter in its
 * own transaction, and raw query results are read with readTag, which skips missing columns.
 * saveContainer replaces a blog's tag list from a server response. findTagsByBlog and
 * searchTagsByBlog read that list back by joining BlogTagLink to Tags ordered by position, so they
 * return tags in the order saveContainer wrote them.
 */
package app.db.dao

import entity.Entity

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.SyncableEntity
import app.cache.entities.Tag
import app.cache.entities.Blog
import app.entity.links.BlogTagLink
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.TagResponse
import entity.BaseEntity
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase_Impl

class TagDao(val database: AppDatabase_Impl) : BaseEntityDao<Tag>("Tags") {
    /**
     * insertAdapter serves insertRow and updateAdapter serves updateRow.
     */
    val insertAdapter = TableInsertAdapter(database, false, 26)

    val updateAdapter = EntityWriteAdapter(database, false, 0)

    init {
        // Constructed but not stored
        EntityDeleteOrUpdateAdapter(database, false, 29)
    }

    override fun createEntity(): Entity {
        return Tag()
    }

    /**
     * Throws ClassCastException for a non-Tag entity. Returns the id from the insert adapter, and
     * the write is rolled back if the insert throws.
     */
    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as Tag
        val tag = entity as Tag
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = insertAdapter.insertAndReturnId(tag)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same transaction pattern as insertRow, writing through updateAdapter and returning what it
     * reports.
     */
    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as Tag
        val tag = entity as Tag
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = updateAdapter.handle(tag)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Each row becomes a Tag through readTag; the list is presized to the row count.
     */
    override fun queryRows(conn: SimpleSQLiteQuery): ArrayList<Entity> {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, conn, false)
        try {
            val _result = ArrayList<Entity>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(readTag(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Only the first row is read, and an empty result gives null.
     */
    override fun queryRow(conn: SimpleSQLiteQuery): Entity? {
        val _result: Tag?
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, conn, false)
        try {
            if (_cursor.moveToFirst()) {
                _result = readTag(_cursor)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Returns the first column of the first row as an int, or 0 when no row comes back.
     */
    override fun executeUpdate(conn: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, conn, false)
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
     * Stores the tags of [blog] from GET v1/blog/{url}/tags: each tag row is upserted by its server
     * id, and the blog's BlogTagLink rows are replaced by links in response order (read back by
     * findTagsByBlog), all in one transaction.
     */
    fun saveContainer(blog: Blog, data: ContainerResponse<List<TagResponse>>) {
        // runInTransaction commits only if the block finishes. If any upsert or link save throws,
        // the delete below is rolled back too, and the blog keeps its previous links.
        database.runInTransaction(Runnable {
            val links = database.blogTagLinkDao()
            // Removing every existing link of the blog first means a tag missing from the response
            // loses its link to this blog; the Tag rows themselves are not deleted here.
            links.executeUpdate(SimpleSQLiteQuery("DELETE FROM BlogTagLink WHERE parent = ?", arrayOf<Any?>(blog._id)))
            data.data.forEachIndexed { index, response ->
                val tag = upsertByServerId(response.id) { title = response.title }
                val link = BlogTagLink()
                // position is the 0-based index in the response, so tags A, B and C get 0, 1 and 2
                // and come back in that order from the ORDER BY btl.position queries.
                link.position = index
                link.parent = blog._id
                link.child = tag._id
                links.saveRow(link)
            }
        })
    }

    /**
     * Uses the local _id when it is nonzero and joins BlogTagLink directly to Tags. With a zero
     * _id it falls back to the blog's serverId and joins through Blogs. With neither, it returns
     * an empty list.
     */
    fun findTagsByBlog(blogId: SyncableEntity): List<Tag> {
        val itemId = blogId._id
        if (itemId != 0L) {
            val _tmpBlogItemId = blogId._id
            val _statement = RoomSQLiteQuery.acquire("SELECT t.* FROM BlogTagLink as btl JOIN Tags as t ON btl.child = t._id WHERE btl.parent = ? ORDER BY btl.position", 1)
            _statement.bindLong(1, _tmpBlogItemId)
            database.assertNotSuspendingTransaction()
            // The projection is t.*, so the throwing index lookups require the Tags table to
            // provide title, _id, serverId and gen.
            val _cursor = query(database, _statement, false)
            try {
                val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
                val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
                val _cursorIndexOfServerDeltaGen = getColumnIndexOrThrow(_cursor, "gen")
                val _result = ArrayList<Tag>(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item = Tag()
                    _item.title = _cursor.getString(_cursorIndexOfTitle)
                    _item._id = _cursor.getLong(_cursorIndexOfId)
                    val serverId: String?
                    if (_cursor.isNull(_cursorIndexOfServerId)) {
                        serverId = null
                    } else {
                        serverId = _cursor.getString(_cursorIndexOfServerId)
                    }
                    _item.serverId = serverId
                    _item.gen = _cursor.getLong(_cursorIndexOfServerDeltaGen)
                    _result.add(_item)
                }
                return _result
            } finally {
                _cursor.close()
                // The acquired statement goes back to Room's pool after the cursor closes, even
                // when reading throws.
                _statement.release()
            }
        } else {
            val blogServerId = blogId.serverId
            if (blogServerId != null) {
                // Here the links are found through the Blogs row that has this serverId, so tags
                // match only if that blog is already stored with it.
                val _statement = RoomSQLiteQuery.acquire("SELECT t.* FROM Blogs as b JOIN BlogTagLink as btl ON b._id == btl.parent JOIN Tags as t ON btl.child = t._id WHERE b.serverId = ? ORDER BY btl.position", 1)
                _statement.bindString(1, blogServerId)
                database.assertNotSuspendingTransaction()
                val _cursor = query(database, _statement, false)
                try {
                    val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
                    val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
                    val _cursorIndexOfServerDeltaGen = getColumnIndexOrThrow(_cursor, "gen")
                    val _result = ArrayList<Tag>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item = Tag()
                        _item.title = _cursor.getString(_cursorIndexOfTitle)
                        _item._id = _cursor.getLong(_cursorIndexOfId)
                        val serverId: String?
                        if (_cursor.isNull(_cursorIndexOfServerId)) {
                            serverId = null
                        } else {
                            serverId = _cursor.getString(_cursorIndexOfServerId)
                        }
                        _item.serverId = serverId
                        _item.gen = _cursor.getLong(_cursorIndexOfServerDeltaGen)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
            return emptyList()
        }
    }

    /**
     * Returns the blog's tags whose title contains query, in link order. SQLite's LIKE ignores
     * case for ASCII letters by default, and a % or _ inside query acts as a wildcard.
     */
    fun searchTagsByBlog(query: String, blogLocalId: Long): ArrayList<Tag> {
        val _statement = RoomSQLiteQuery.acquire("SELECT t.* FROM BlogTagLink as btl JOIN Tags as t ON btl.child = t._id WHERE btl.parent = ? AND t.title like '%' || ? || '%'ORDER BY btl.position", 2)
        _statement.bindLong(1, blogLocalId)
        _statement.bindString(2, query)
        database.assertNotSuspendingTransaction()
        // Fully qualified because the String parameter named query hides Room's query function
        // inside this method.
        val _cursor = androidx.room.util.query(database, _statement, false)
        try {
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfServerDeltaGen = getColumnIndexOrThrow(_cursor, "gen")
            val _result = ArrayList<Tag>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item = Tag()
                _item.title = _cursor.getString(_cursorIndexOfTitle)
                _item._id = _cursor.getLong(_cursorIndexOfId)
                val serverId: String?
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                    serverId = null
                } else {
                    serverId = _cursor.getString(_cursorIndexOfServerId)
                }
                _item.serverId = serverId
                _item.gen = _cursor.getLong(_cursorIndexOfServerDeltaGen)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    companion object {
        @JvmStatic
        fun readTag(_cursor: Cursor): Tag {
            val _cursorIndexOfTitle = getColumnIndex(_cursor, "title")
            val _cursorIndexOfId = getColumnIndex(_cursor, "_id")
            val _cursorIndexOfServerId = getColumnIndex(_cursor, "serverId")
            val _cursorIndexOfServerDeltaGen = getColumnIndex(_cursor, "gen")
            val _result = Tag()
            if (_cursorIndexOfTitle != -1) {
                _result.title = _cursor.getString(_cursorIndexOfTitle)
            }
            if (_cursorIndexOfId != -1) {
                _result._id = _cursor.getLong(_cursorIndexOfId)
            }
            if (_cursorIndexOfServerId != -1) {
                val _tmpServerId: String?
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
                }
                _result.serverId = _tmpServerId
            }
            if (_cursorIndexOfServerDeltaGen != -1) {
                _result.gen = _cursor.getLong(_cursorIndexOfServerDeltaGen)
            }
            return _result
        }
    }
}
