/*
 * Maps rows of the Photos table to PhotoEntity objects and writes them back through the generic
 * BaseEntityDao operations, which take prebuilt SimpleSQLiteQuery objects or entity instances.
 * Generic reads go through fromCursor, which tolerates missing columns, while findAvatarByUserId
 * runs its own join and requires every column. Each write wraps one adapter call in its own
 * transaction, and every database method first runs Room's main-thread check. A placeholder row is
 * found or stored on first use and then shared by all getPlaceholder callers on the same DAO
 * instance.
 */
package app.db.dao

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.PhotoEntity
import androidx.sqlite.db.SimpleSQLiteQuery
import entity.Entity
import to.telnetor.android.data.db.AppDatabase_Impl
import java.util.ArrayList

class PhotoDao(database: AppDatabase_Impl) : BaseEntityDao<PhotoEntity>("Photos") {
    /**
     * Kotlin's default lazy is synchronized, so the body runs at most once per DAO instance even
     * if several threads read it first at the same time. It runs on whichever thread first calls
     * getPlaceholder, not during construction, so by then init has already set the connection and
     * adapters. Because the body does a lookup and possibly a save, that first call does database
     * work.
     */
    @JvmField
    val placeholder = lazy {
        // The row with serverId "empty" is created and saved only when the lookup finds none.
        var empty = findByServerId("empty")
        if (empty == null) {
            empty = PhotoEntity()
            empty.url = ""
            empty.serverId = "empty"
            saveRow(empty)
        }
        empty
    }
    /**
     * Every query, transaction call and main-thread check in this DAO goes through this one
     * database instance.
     */
    val _connection: AppDatabase_Impl
    val insertAdapter: TableInsertAdapter
    val updateAdapter: EntityDeleteOrUpdateAdapter
    val deleteAdapter: EntityDeleteOrUpdateAdapter

    init {
        this._connection = database
        // Built once here, so insertRow, deleteRow and updateRow reuse the same adapter objects
        // instead of creating one per call.
        insertAdapter = TableInsertAdapter(database, false, 19)
        deleteAdapter = EntityDeleteOrUpdateAdapter(database, false, 5)
        updateAdapter = EntityDeleteOrUpdateAdapter(database, false, 6)
    }

    companion object {
        /**
         * Builds one PhotoEntity from the cursor's current row without moving the cursor, so
         * callers must position it first. Columns are looked up by name, and any column that is
         * absent (index -1) is skipped and keeps the entity's default, which lets partial
         * projections work. url becomes null when its column is absent or holds SQL NULL.
         */
        public fun fromCursor(cursor: Cursor): PhotoEntity {
            var index0 = -1
            val col_url = getColumnIndex(cursor, "url")
            val col_cachedWidth = getColumnIndex(cursor, "cachedWidth")
            val col_cachedHeight = getColumnIndex(cursor, "cachedHeight")
            val col_maxDimensionReached = getColumnIndex(cursor, "maxDimensionReached")
            val col_accentColor = getColumnIndex(cursor, "accentColor")
            val col_accentColorReady = getColumnIndex(cursor, "accentColorReady")
            val col_errorTime = getColumnIndex(cursor, "errorTime")
            val col__id = getColumnIndex(cursor, "_id")
            val col_serverId = getColumnIndex(cursor, "serverId")
            val col_gen = getColumnIndex(cursor, "gen")

            val item = PhotoEntity(if (col_url == index0 || cursor.isNull(col_url)) null else cursor.getString(col_url))
            // Column and property names differ here: cachedWidth fills width, accentColor fills
            // sizeBytes, errorTime fills updatedAt, and so on. findAvatarByUserId uses the same
            // pairing, so a change to either method must be made in both.
            if (col_cachedWidth != index0) {
                item.width = cursor.getInt(col_cachedWidth)
            }
            if (col_cachedHeight != index0) {
                item.height = cursor.getInt(col_cachedHeight)
            }
            if (col_maxDimensionReached != index0) {
                // The flag is stored as an integer: any nonzero value reads as true and 0 reads as
                // false.
                item.isDownloaded = cursor.getInt(col_maxDimensionReached) != 0
            }
            if (col_accentColor != index0) {
                item.sizeBytes = cursor.getInt(col_accentColor)
            }
            if (col_accentColorReady != index0) {
                item.isBlurred = cursor.getInt(col_accentColorReady) != 0
            }
            if (col_errorTime != index0) {
                item.updatedAt = cursor.getLong(col_errorTime)
            }
            if (col__id != index0) {
                item._id = cursor.getLong(col__id)
            }
            if (col_serverId != index0) {
                item.serverId = if (cursor.isNull(col_serverId)) null else cursor.getString(col_serverId)
            }
            if (col_gen != index0) {
                item.gen = cursor.getLong(col_gen)
            }
            return item
        }
    }

    /**
     * Forces the lazy placeholder. The first call may query and insert; later calls return the
     * same object without touching the database.
     */
    fun getPlaceholder(): PhotoEntity {
        return placeholder.value as PhotoEntity
    }

    override fun deleteRow(entity: Entity): Int {
        val database = this._connection
        // Room's check rejects calls made on the main thread, unless the database allows
        // main-thread queries, and it runs before any transaction is opened.
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls the delete back. Otherwise the adapter's returned count is passed to the
            // caller.
            val result = deleteAdapter.handle(entity as PhotoEntity)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Runs the query through a cursor and returns the first column of the first row as an Int, or
     * 0 when the query yields no row.
     */
    public override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        this._connection.assertNotMainThread()
        var result = 0
        val cursor = query(this._connection, query, false)
        try {
            result = if (cursor.moveToFirst()) cursor.getInt(0) else result
        } finally {
            cursor.close()
        }
        return result
    }

    override fun insertRow(entity: Entity): Long {
        val _connection = this._connection
        _connection.assertNotMainThread()
        _connection.beginTransaction()
        try {
            // Returns the id reported by the insert adapter; the transaction commits only if that
            // call returns normally.
            val id = insertAdapter.insertAndReturnId(entity as PhotoEntity)
            _connection.setTransactionSuccessful()
            return id
        } finally {
            _connection.endTransaction()
        }
    }

    public override fun createEntity(): Entity {
        return PhotoEntity()
    }

    /**
     * Reading starts from before the first row, so every row is mapped and an empty result gives
     * an empty list. The list is presized to the row count, and the cursor is closed even if
     * mapping throws.
     */
    public override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        this._connection.assertNotMainThread()
        val cursor = query(this._connection, query, false)
        try {
            val results = ArrayList<Entity>(cursor.count)
            while (cursor.moveToNext()) {
                results.add(fromCursor(cursor))
            }
            return results
        } finally {
            cursor.close()
        }
    }

    public override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        this._connection.assertNotMainThread()
        val cursor = query(this._connection, query, false)
        try {
            // Only the first row is mapped; extra rows are ignored, and an empty result gives
            // null.
            return if (cursor.moveToFirst()) fromCursor(cursor) else null
        } finally {
            cursor.close()
        }
    }

    public override fun updateRow(entity: Entity): Int {
        val database = this._connection
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            val result = updateAdapter.handle(entity as PhotoEntity)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Finds the photo that a user's avatar column points to, by joining Users.avatar to Photos._id
     * for the given user id. Returns null when no joined row exists. The pooled query is bound and
     * run, then closed and released in finally, so the pool gets it back even on an exception.
     */
    public fun findAvatarByUserId(userId: Long): PhotoEntity? {

        var queryCache = RoomSQLiteQuery.queryPool
        val delegate = RoomSQLiteQuery.acquire("SELECT ph.* FROM Users u JOIN Photos ph ON u.avatar = ph._id WHERE u._id = ?", 1)
        delegate.bindLong(1, userId)
        _connection.assertNotMainThread()

        val cursor = query(_connection, delegate, false)

        var entity: PhotoEntity? = null;
        try {
            // Unlike fromCursor, a missing column throws here, because ph.* is expected to yield
            // the full Photos row.
            var indexUrl = getColumnIndexOrThrow(cursor, "url")
            var indexCachedWidth = getColumnIndexOrThrow(cursor, "cachedWidth")
            var indexCachedHeight = getColumnIndexOrThrow(cursor, "cachedHeight")
            var indexDownloaded = getColumnIndexOrThrow(cursor, "maxDimensionReached")
            var indexSizeBytes = getColumnIndexOrThrow(cursor, "accentColor")
            var indexBlurred = getColumnIndexOrThrow(cursor, "accentColorReady")
            var indexUpdatedAt = getColumnIndexOrThrow(cursor, "errorTime")
            var index_id = getColumnIndexOrThrow(cursor, "_id")
            var indexServerId = getColumnIndexOrThrow(cursor, "serverId")
            var indexGen = getColumnIndexOrThrow(cursor, "gen")
            // Only the first joined row is read.
            if (cursor.moveToFirst()) {
                entity = PhotoEntity(if (cursor.isNull(indexUrl)) null else cursor.getString(indexUrl))

                entity.width = cursor.getInt(indexCachedWidth)
                entity.height = cursor.getInt(indexCachedHeight)
                entity.isDownloaded = cursor.getInt(indexDownloaded) != 0
                entity.sizeBytes = cursor.getInt(indexSizeBytes)
                entity.isBlurred = cursor.getInt(indexBlurred) != 0
                entity.updatedAt = cursor.getLong(indexUpdatedAt)
                entity._id = cursor.getLong(index_id)
                entity.serverId = if (cursor.isNull(indexServerId)) null else cursor.getString(indexServerId)
                entity.gen = cursor.getLong(indexGen)
            } else {
                entity = null
            }
            return entity
        } finally {
            cursor.close()
            delegate.release()
        }
    }
}
