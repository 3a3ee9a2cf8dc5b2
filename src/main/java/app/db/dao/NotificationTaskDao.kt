package app.db.dao

import android.database.Cursor
import app.blog.model.NotificationAction2
import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity
import app.storage2.Flags32 as BitFlags
import app.database.TypeConverters
import l4.RoomDatabase
import to.telnetor.android.data.db.AppDatabase

/**
 * Stores NotificationsUpdateRemoteStateTask rows: the tasks integer plus _id, serverId and gen.
 */
class NotificationTaskDao(
    database: AppDatabase
    ) : BaseEntityDao<NotificationsUpdateRemoteStateTaskEntity>("NotificationsUpdateRemoteStateTask") {
    val converters = TypeConverters()

    /**
     * The constructor argument is kept, typed as RoomDatabase, for the calls below.
     */
    val database: RoomDatabase = database

    val insertAdapter = MultiTableInsertAdapter(this, database, 9)

    val deleteAdapter = EntityDeleteOrUpdateAdapter(database, false, 4)

    val updateAdapter = EntityUpdateAdapters(this, database, 9)

    override val instance: NotificationsUpdateRemoteStateTaskEntity
        get() = NotificationsUpdateRemoteStateTaskEntity()

    override fun executeUpdate(query: app.closures.D_2): Int {
        database.b()
        return G4.O_2.p0(database, query, false).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    override fun insertRow(entity: NotificationsUpdateRemoteStateTaskEntity): Long {
        database.b()
        database.c()
        return try {
            insertAdapter.B(entity).also { database.r() }
        } finally {
            database.l()
        }
    }

    override fun updateRow(entity: NotificationsUpdateRemoteStateTaskEntity): Int {
        database.b()
        database.c()
        return try {
            updateAdapter.y(entity).also { database.r() }
        } finally {
            database.l()
        }
    }

    override fun deleteRow(entity: NotificationsUpdateRemoteStateTaskEntity): Int {
        database.b()
        database.c()
        return try {
            deleteAdapter.y(entity).also { database.r() }
        } finally {
            database.l()
        }
    }

    override fun queryRow(query: app.closures.D_2): NotificationsUpdateRemoteStateTaskEntity? {
        database.b()
        G4.O_2.p0(database, query, false).use { cursor ->
            return if (cursor.moveToFirst()) readTask(cursor) else null
        }
    }

    override fun queryRows(query: app.closures.D_2): ArrayList<NotificationsUpdateRemoteStateTaskEntity> {
        database.b()
        // use closes the cursor even though the list is returned from inside the block.
        G4.O_2.p0(database, query, false).use { cursor ->
            return ArrayList<NotificationsUpdateRemoteStateTaskEntity>(cursor.count).apply {
                while (cursor.moveToNext()) add(readTask(cursor))
            }
        }
    }

    /**
     * The base upsert runs between c() and l(). r() follows only a normal return; a thrown
     * exception still passes through l() before propagating.
     */
    override fun upsertByServerId(
        serverId: String,
        close: Function1<Any?, Any?>
    ): NotificationsUpdateRemoteStateTaskEntity {
        database.c()
        return try {
            super.upsertByServerId(serverId, close).also { database.r() }
        } finally {
            database.l()
        }
    }

    /**
     * A column missing from the cursor leaves its field at the constructor default. Only serverId
     * is null-checked.
     */
    fun readTask(cursor: Cursor): NotificationsUpdateRemoteStateTaskEntity {
        val tasksIndex = Fa.H_2.U(cursor, "tasks")
        val idIndex = Fa.H_2.U(cursor, "_id")
        val serverIdIndex = Fa.H_2.U(cursor, "serverId")
        val genIndex = Fa.H_2.U(cursor, "gen")
        return NotificationsUpdateRemoteStateTaskEntity().apply {
            if (tasksIndex != -1) {
                // The whole flag set lives in one integer column and is wrapped together with the
                // NotificationAction2 enum class.
                tasks = BitFlags(cursor.getInt(tasksIndex), NotificationAction2::class.java)
            }
            if (idIndex != -1) {
                _id = cursor.getLong(idIndex)
            }
            if (serverIdIndex != -1) {
                serverId = if (cursor.isNull(serverIdIndex)) null else cursor.getString(serverIdIndex)
            }
            if (genIndex != -1) {
                gen = cursor.getLong(genIndex)
            }
        }
    }
}
