/*
 * Runs the Smiles table's SQL through Room for SmileDao. Both queries map each row with readSmile.
 * The insert and update adapters share bindSmile for placeholders 1 to 10, so the column order of
 * both statements must match that method. save chooses insert or update by the entity's local id
 * and writes a new id back into the entity. The adapters and the delete statement are built once
 * per DAO and reused by every call.
 */
package to.telnetor.android.data.db.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.SmileEntity

/**
 * Reads and writes the Smiles table. Every blocking method checks it is not inside a suspending
 * transaction, writes run in a transaction, and every cursor is closed in a finally block.
 */
class SmileDao_Impl(
    val `__db`: AppDatabase_Impl
) : SmileDao() {

    // Like every insert of this database: INSERT OR IGNORE, and `_id` goes through nullif(?, 0)
    // so an unsaved row (id 0) gets a new id.
    private val `__insertAdapterOfSmileEntity` = object : EntityInsertionAdapter<SmileEntity>(`__db`) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `Smiles` (`position`,`name`,`smallUrl`,`mediumUrl`,`largeUrl`,`isAnimated`,`path`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SmileEntity) {
            bindSmile(statement, entity)
        }
    }

    /**
     * OR ABORT makes a constraint violation throw; inside save that skips
     * setTransactionSuccessful, so the transaction rolls back. The SET list also rewrites _id with
     * its own value.
     */
    private val `__updateAdapterOfSmileEntity` = object : EntityDeletionOrUpdateAdapter<SmileEntity>(`__db`) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `Smiles` SET `position` = ?,`name` = ?,`smallUrl` = ?,`mediumUrl` = ?,`largeUrl` = ?,`isAnimated` = ?,`path` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: SmileEntity) {
            bindSmile(statement, entity)
            // bindSmile fills placeholders 1 to 10, so the WHERE key is the 11th; the row is
            // matched by the entity's current local id.
            statement.bindLong(11, entity._id)
        }
    }

    /**
     * A single compiled statement shared across calls: each acquire must be followed by release,
     * which delete does in its outer finally.
     */
    private val `__preparedStmtOfDelete` = object : SharedSQLiteStatement(`__db`) {
        override fun createQuery(): String = "DELETE FROM Smiles WHERE serverId = ?"
    }

    override fun getAll(): List<SmileEntity> {
        // Takes no arguments; rows come sorted by position ascending, and an empty table gives an
        // empty list.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM Smiles ORDER BY position", 0)
        `__db`.assertNotSuspendingTransaction()
        val _cursor = query(`__db`, _statement, false)
        try {
            val _result = ArrayList<SmileEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(readSmile(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun getByServerId(serverId: String): SmileEntity? {
        // If several rows share the server id, only the first row the cursor returns is mapped,
        // and this query sets no order.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM Smiles WHERE serverId = ?", 1)
        _statement.bindString(1, serverId)
        `__db`.assertNotSuspendingTransaction()
        val _cursor = query(`__db`, _statement, false)
        try {
            return if (_cursor.moveToFirst()) readSmile(_cursor) else null
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun save(entity: SmileEntity): Long {
        `__db`.assertNotSuspendingTransaction()
        `__db`.beginTransaction()
        try {
            // An id above 0 means the row is already stored: an entity read back with _id 5 is
            // updated in place, while a new one with 0 is inserted. An update that matches no row
            // changes nothing and keeps the id.
            if (entity._id > 0) {
                `__updateAdapterOfSmileEntity`.handle(entity)
            } else {
                // When OR IGNORE skips the row on a conflict, insertAndReturnId yields -1, which
                // is stored and returned; -1 is not above 0, so the next save tries to insert
                // again.
                entity._id = `__insertAdapterOfSmileEntity`.insertAndReturnId(entity)
            }
            `__db`.setTransactionSuccessful()
            return entity._id
        } finally {
            `__db`.endTransaction()
        }
    }

    override fun delete(serverId: String): Int {
        `__db`.assertNotSuspendingTransaction()
        // The statement is bound before the transaction opens; the outer finally releases it even
        // if beginTransaction or the delete throws.
        val _stmt = `__preparedStmtOfDelete`.acquire()
        _stmt.bindString(1, serverId)
        try {
            `__db`.beginTransaction()
            try {
                // The count of rows removed, 0 when no smile has this server id.
                val _result = _stmt.executeUpdateDelete()
                `__db`.setTransactionSuccessful()
                return _result
            } finally {
                `__db`.endTransaction()
            }
        } finally {
            `__preparedStmtOfDelete`.release(_stmt)
        }
    }

    companion object {
        /** Binds the ten columns in the order of the insert statement. */
        @JvmStatic
        fun bindSmile(statement: SupportSQLiteStatement, entity: SmileEntity) {
            statement.bindLong(1, entity.position.toLong())
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.smallUrl)
            statement.bindString(4, entity.mediumUrl)
            statement.bindString(5, entity.largeUrl)
            statement.bindLong(6, if (entity.isAnimated) 1L else 0L)
            val path = entity.path
            // path and serverId are the nullable columns and get NULL when unset.
            if (path == null) statement.bindNull(7) else statement.bindString(7, path)
            statement.bindLong(8, entity._id)
            val serverId = entity.serverId
            if (serverId == null) statement.bindNull(9) else statement.bindString(9, serverId)
            statement.bindLong(10, entity.gen)
        }

        @JvmStatic
        fun readSmile(_cursor: Cursor): SmileEntity {
            // Columns are looked up by name, so their order in the SELECT does not matter, but a
            // missing column throws.
            val _result = SmileEntity()
            _result.position = _cursor.getInt(getColumnIndexOrThrow(_cursor, "position"))
            _result.name = _cursor.getString(getColumnIndexOrThrow(_cursor, "name"))
            _result.smallUrl = _cursor.getString(getColumnIndexOrThrow(_cursor, "smallUrl"))
            _result.mediumUrl = _cursor.getString(getColumnIndexOrThrow(_cursor, "mediumUrl"))
            _result.largeUrl = _cursor.getString(getColumnIndexOrThrow(_cursor, "largeUrl"))
            // Stored as 1 or 0 by bindSmile; any non-zero value reads as true.
            _result.isAnimated = _cursor.getInt(getColumnIndexOrThrow(_cursor, "isAnimated")) != 0
            val _cursorIndexOfPath = getColumnIndexOrThrow(_cursor, "path")
            _result.path = if (_cursor.isNull(_cursorIndexOfPath)) null else _cursor.getString(_cursorIndexOfPath)
            _result._id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "_id"))
            val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
            _result.serverId = if (_cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(_cursorIndexOfServerId)
            _result.gen = _cursor.getLong(getColumnIndexOrThrow(_cursor, "gen"))
            return _result
        }
    }
}
