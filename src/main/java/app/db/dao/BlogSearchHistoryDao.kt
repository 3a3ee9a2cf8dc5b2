package app.db.dao

import android.database.Cursor
import app.blog.model.SearchBlog
import app.cache.entities.BlogsSearchHistoryEntity
import app.db.query.DatabaseConfig
import app.db.query.EntityDeletionOrUpdateAdapter
import app.db.query.EntityInsertionAdapter
import Fa.H_2
import G4.O_2.p0
import l4.v_2
import app.closures.D_2
import to.telnetor.android.data.db.AppDatabase

/**
 * Stores blog search history rows. Every write goes through the database.c() / r() / l() sequence
 * used by the other data access classes.
 */
class BlogSearchHistoryDao(
    database: AppDatabase,
) : BaseEntityDao<BlogsSearchHistoryEntity>("BlogsSearchHistory") {

    val database: v_2

    val insertAdapter: EntityInsertionAdapter<app.cache.entities.BlogsSearchHistoryEntity?>

    val insertOrReplaceAdapter: DatabaseConfig<app.cache.entities.BlogsSearchHistoryEntity?>

    val deleteAdapter: EntityDeletionOrUpdateAdapter<app.cache.entities.BlogsSearchHistoryEntity?>

    val clearAdapter: EntityDeletionOrUpdateAdapter<app.cache.entities.BlogsSearchHistoryEntity?>

    init {
        this.database = database
        this.insertAdapter=EntityInsertionAdapter(database, 10)
        // created but not stored
        DatabaseConfig<app.cache.entities.BlogsSearchHistoryEntity?>(database, false, 11)
        this.insertOrReplaceAdapter=DatabaseConfig(database, false, 12)
        this.deleteAdapter=EntityDeletionOrUpdateAdapter(database, 28)
        this.clearAdapter=EntityDeletionOrUpdateAdapter(database, 29)
    }

    override val emptyEntity: BlogsSearchHistoryEntity
        get() = BlogsSearchHistoryEntity()

    /**
     * Same contract as readTarget. Absent columns return -1 and leave the defaults of a fresh
     * BlogsSearchHistoryEntity.
     */
    fun readSearchHistory(cursor: Cursor): BlogsSearchHistoryEntity {
        val nameIdx = H_2.U(cursor, "name")
        val avatarUrlIdx = H_2.U(cursor, "avatarUrl")
        val descriptionIdx = H_2.U(cursor, "description")
        val rankIdx = H_2.U(cursor, "rank")
        val idIdx = H_2.U(cursor, "_id")
        val serverIdIdx = H_2.U(cursor, "serverId")
        val genIdx = H_2.U(cursor, "gen")
        val entity = BlogsSearchHistoryEntity()
        // The "name" column fills blogName and "rank" fills searchCount.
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
            entity.serverId = if (cursor.isNull(serverIdIdx)) null else cursor.getString(serverIdIdx)
        }
        if (genIdx != -1) {
            entity.gen = cursor.getLong(genIdx)
        }
        return entity
    }

    /**
     * Upserts the blog by its server id, then runs the clear statement. Each of the two steps has
     * its own c() / r() / l() block.
     */
    fun replaceBlogHistory(blog: SearchBlog) {
        database.c()
        try {
            // A null avatarUrl or title is stored as an empty string, never null.
            super.upsertByServerId(blog.blogServerId) {
                blogName = blog.name
                avatarUrl = blog.avatarUrl ?: ""
                description = blog.title ?: ""
            }
            database.r()
        } finally {
            database.l()
        }
        // The clearing step starts only after the first block's l() has run. A throw here leaves
        // the earlier r() already done.
        database.b()
        // shared statement with 3 bound as its only argument
        val _stmt = clearAdapter.a()
        _stmt.t(1, 3)
        try {
            database.c()
            try {
                _stmt.b()
                database.r()
            } finally {
                database.l()
            }
        } finally {
            // The shared statement goes back to clearAdapter on every path, including when
            // execution throws, so a failed run does not keep it checked out.
            clearAdapter.p(_stmt)
        }
    }

    override fun insertRow(entity: BlogsSearchHistoryEntity): Long {
        database.b()
        database.c()
        try {
            val _result = insertAdapter.B(entity)
            database.r()
            return _result
        } finally {
            database.l()
        }
    }

    /**
     * Writes go through insertOrReplaceAdapter. The result is the Int returned by its y call.
     */
    override fun updateRow(entity: BlogsSearchHistoryEntity): Int {
        database.b()
        database.c()
        try {
            val _tmpResult = insertOrReplaceAdapter.y(entity)
            database.r()
            return _tmpResult
        } finally {
            database.l()
        }
    }

    /**
     * Returns the first column of the first row, or 0 when the query yields no rows.
     */
    override fun executeUpdate(sql: D_2): Int {
        database.b()
        val _cursor = p0(database, sql, false)
        try {
            return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
            _cursor.close()
        }
    }

    /**
     * Maps only the first row and returns null for an empty result.
     */
    override fun queryRow(sql: D_2): BlogsSearchHistoryEntity? {
        database.b()
        val _cursor = p0(database, sql, false)
        try {
            return if (_cursor.moveToFirst()) readSearchHistory(_cursor) else null
        } finally {
            _cursor.close()
        }
    }

    /**
     * Each row is mapped with readSearchHistory. The list is presized to the cursor's row count.
     */
    override fun queryRows(sql: D_2): ArrayList<BlogsSearchHistoryEntity?> {
        database.b()
        val _cursor = p0(database, sql, false)
        try {
            val _result = ArrayList<BlogsSearchHistoryEntity?>(_cursor.count)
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
