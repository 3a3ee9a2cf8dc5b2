/*
 * Runs Room reads and writes for User rows on the calling thread. queryRows and queryRow walk a
 * cursor through readUser, while insertRow, updateRow and deleteRow each wrap one adapter call in
 * a transaction. Every method first asserts that it is not inside a suspending transaction, and
 * every cursor is closed in a finally block, even when reading throws.
 */
package dao

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import app.cache.entities.User
import app.db.dao.BaseEntityDao
import app.db.dao.EntityWriteAdapter
import app.db.query.TableInsertAdapter
import entity.Entity
import to.telnetor.android.data.db.AppDatabase

// Users: the row operations over the Users statements (insert kind 27, EntityWriteAdapter 3 = delete, 4 = update)
class UserDao(databaseImpl: AppDatabase) : BaseEntityDao<User>("Users") {
    val database: androidx.room.RoomDatabase = databaseImpl
    val insertAdapter = TableInsertAdapter(databaseImpl, 27)
    val deleteAdapter = EntityWriteAdapter(databaseImpl, false, 3)
    val updateAdapter = EntityWriteAdapter(databaseImpl, false, 4)

    override fun createEntity(): User = User()

    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<User> {
        // Room's check throws here if this blocking call is made while the thread is inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // The list is sized from cursor.count, so it does not grow while filling; a query with
            // no rows gives an empty list, not null.
            val list = ArrayList<User>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(readUser(cursor))
            }
            return list
        } finally {
            cursor.close()
        }
    }

    override fun queryRow(query: SimpleSQLiteQuery): User? {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // Only the first row is read and any further rows are ignored; a query with no rows
            // gives null.
            return if (cursor.moveToFirst()) readUser(cursor) else null
        } finally {
            cursor.close()
        }
    }

    override fun insertRow(entity: Entity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The cast throws ClassCastException for any non-User entity; that happens inside the
            // transaction, so the success mark below is skipped.
            val rowId = insertAdapter.insertAndReturnId(entity as User)
            // The success mark must come before endTransaction for the insert to commit; if
            // anything above throws, endTransaction rolls the transaction back.
            database.setTransactionSuccessful()
            return rowId
        } finally {
            database.endTransaction()
        }
    }

    override fun updateRow(entity: Entity): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val n = updateAdapter.handle(entity as User)
            database.setTransactionSuccessful()
            return n
        } finally {
            database.endTransaction()
        }
    }

    override fun deleteRow(entity: Entity): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val n = deleteAdapter.handle(entity as User)
            database.setTransactionSuccessful()
            return n
        } finally {
            database.endTransaction()
        }
    }

    /** Column 0 of the first row as an Int, or 0 when the query yields no rows. */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    companion object {
        /** Reads the columns into the fields the Users update binds them from (EntityWriteAdapter 4). */
        fun readUser(cursor: Cursor): User {
            val avatarIndex = getColumnIndex(cursor, "avatar")
            val nameIndex = getColumnIndex(cursor, "name")
            val emailIndex = getColumnIndex(cursor, "email")
            val hasAvatarIndex = getColumnIndex(cursor, "hasAvatar")
            val blockedIndex = getColumnIndex(cursor, "blocked")
            val idIndex = getColumnIndex(cursor, "_id")
            val serverIdIndex = getColumnIndex(cursor, "serverId")
            val genIndex = getColumnIndex(cursor, "gen")
            val user = User()
            // getColumnIndex gives -1 for a column the query did not select, so that field keeps
            // the default User() gave it, and a partial projection still yields a User.
            if (avatarIndex != -1) user.localId = cursor.getLong(avatarIndex)
            if (nameIndex != -1) user.name = cursor.getString(nameIndex)
            if (emailIndex != -1) user.avatarUrl = cursor.getString(emailIndex)
            // Integer columns become booleans: any non-zero value is true and 0 is false.
            if (hasAvatarIndex != -1) user.isBlocked = cursor.getInt(hasAvatarIndex) != 0
            if (blockedIndex != -1) user.isVerified = cursor.getInt(blockedIndex) != 0
            if (idIndex != -1) user._id = cursor.getLong(idIndex)
            // serverId is the only column checked for SQL NULL; it stays null rather than being
            // read as a string.
            if (serverIdIndex != -1) user.serverId = if (cursor.isNull(serverIdIndex)) null else cursor.getString(serverIdIndex)
            if (genIndex != -1) user.gen = cursor.getLong(genIndex)
            return user
        }
    }
}
