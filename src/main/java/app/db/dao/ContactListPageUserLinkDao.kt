/*
 * Reads and writes ContactListPageUserLink rows through a Room database, and also batch-loads
 * Photos rows into a caller-supplied LongSparseArray. Inserts, updates and deletes each open a
 * transaction and hand the item to a stored adapter. The transaction is marked successful only
 * after the adapter returns. The query overrides run a SimpleSQLiteQuery and turn each row into an
 * entity with the companion reader, which maps columns by name. Every override that touches the
 * database first asserts it is not inside a suspending transaction.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import app.entity.links.ContactListPageUserLink

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import app.cache.entities.PhotoEntity
import app.core.StringUtils
import entity.Entity
import app.db.query.DatabaseConfig
import app.download.AppHelpers
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.collection.LongSparseArray
import to.telnetor.android.data.db.AppDatabase

/**
 * Table access for "ContactListPageUserLink". Row methods cast their argument to
 * ContactListPageUserLink, and any other Entity type throws ClassCastException.
 */
class ContactListPageUserLinkDao(database: AppDatabase) : BaseEntityDao<ContactListPageUserLink>("ContactListPageUserLink") {

    val database: androidx.room.RoomDatabase = database

    /**
     * Supplies insertAndReturnId for insertRow. The two DatabaseConfig fields below back deleteRow
     * and updateRow, which return whatever their handle calls return.
     */
    val insertAdapter = TableInsertAdapter(database, 13)

    val deleteAdapter = DatabaseConfig(database, false, 18)

    val updateAdapter = DatabaseConfig(database, false, 19)

    /**
     * Fills the map in place, keyed by Photos _id. Each key with a matching row gets a newly built
     * PhotoEntity, and keys with no row keep the value they already held. An empty map returns at
     * once without touching the database.
     */
    fun loadPhotos(photos: LongSparseArray<PhotoEntity?>) {
        if (photos.isEmpty()) return
        // Each chunk passed back in re-enters this method. A map of 1500 keys, for example, cannot
        // take the single-statement path below, so it is split and each piece is queried on its
        // own.
        if (photos.size() > 999) {
            // Too many keys for one statement: load them chunk by chunk.
            recursiveFetchLongSparseArray(photos, false) { chunk: LongSparseArray<PhotoEntity?> ->
                loadPhotos(chunk)
            }
            return
        }
        val builder = StringUtils.builderOf("SELECT `url`,`cachedWidth`,`cachedHeight`,`maxDimensionReached`,`accentColor`,`accentColorReady`,`errorTime`,`_id`,`serverId`,`gen` FROM `Photos` WHERE `_id` IN (")
        // The returned count sizes the pooled query's argument slots, so it has to match the
        // number of keys the loop below binds.
        val argCount: Int = AppHelpers.appendKeyedValue(photos, builder, ")")
        val sql = builder.toString()
        val query = RoomSQLiteQuery.acquire(sql, argCount)
        // SQLite bind positions start at 1, so binding starts there, and each step takes the next
        // position from writeFieldAndSum.
        var index = 1
        for (i in 0 until photos.size()) {
            index = AppHelpers.writeFieldAndSum(photos, i, query, index, index, 1)
        }

        val cursor: Cursor = query(this.database, query, false)
        try {
            val idColumn = getColumnIndex(cursor, "_id")
            // Without an _id column no row can be matched to a key, so the map is left unchanged;
            // the finally block still closes the cursor.
            if (idColumn == -1) return

            while (cursor.moveToNext()) {
                val key = cursor.getLong(idColumn)
                // Rows whose _id is not among the requested keys are skipped, so only requested
                // entries are replaced.
                if (photos.containsKey(key)) {

                    // Fields are read by position in the SELECT list, such as url at 0, _id at 7
                    // and gen at 9. Reordering that list without changing these indexes would fill
                    // the wrong fields.
                    val url = if (cursor.isNull(0)) null else cursor.getString(0)

                    val photoEntity = PhotoEntity(url).apply {
                        width = cursor.getInt(1)
                        height = cursor.getInt(2)
                        isDownloaded = cursor.getInt(3) != 0
                        sizeBytes = cursor.getInt(4)
                        isBlurred = cursor.getInt(5) != 0
                        updatedAt = cursor.getLong(6)
                        _id = cursor.getLong(7)
                        serverId = if (!cursor.isNull(8)) cursor.getString(8) else null
                        gen = cursor.getLong(9)
                    }

                    photos.put(key, photoEntity)
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * The adapter's result is passed through. If handle throws, setTransactionSuccessful is
     * skipped and endTransaction ends the transaction without committing.
     */
    override fun deleteRow(entity: Entity): Int {
        val item = entity as ContactListPageUserLink
        val db = database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val result = deleteAdapter.handle(item)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns the integer in the first column of the first result row, or 0 when the query yields
     * no rows.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        val db = database
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = query(db, query, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    override fun insertRow(entity: Entity): Long {
        val item = entity as ContactListPageUserLink
        val db = database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val insertId = insertAdapter.insertAndReturnId(item)
            db.setTransactionSuccessful()
            return insertId
        } finally {
            db.endTransaction()
        }
    }

    override fun createEntity(): Entity {
        return ContactListPageUserLink()
    }

    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        val db = database
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = query(db, query, false)
        try {
            val results = ArrayList<Entity>(cursor.count)
            while (cursor.moveToNext()) {
                results.add(readContactListPageUserLink(cursor))
            }
            return results
        } finally {
            cursor.close()
        }
    }

    /**
     * Only the first row is read, and an empty result gives null.
     */
    override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        val db = database
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = query(db, query, false)
        try {
            return if (cursor.moveToFirst()) readContactListPageUserLink(cursor) else null
        } finally {
            cursor.close()
        }
    }

    override fun updateRow(entity: Entity): Int {
        val item = entity as ContactListPageUserLink
        val db = database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val result = updateAdapter.handle(item)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    companion object {

        @JvmStatic
        fun readContactListPageUserLink(cursor: Cursor): ContactListPageUserLink {
            val idColumn = getColumnIndex(cursor, "_id")
            val positionColumn = getColumnIndex(cursor, "position")
            val parentColumn = getColumnIndex(cursor, "parent")
            val childColumn = getColumnIndex(cursor, "child")
            val genColumn = getColumnIndex(cursor, "gen")

            return ContactListPageUserLink().apply {
                if (idColumn != -1) id = cursor.getLong(idColumn)
                if (positionColumn != -1) position = cursor.getInt(positionColumn)
                if (parentColumn != -1) parent = cursor.getLong(parentColumn)
                if (childColumn != -1) child = cursor.getLong(childColumn)
                if (genColumn != -1) gen = cursor.getLong(genColumn)
            }
        }
    }
}
