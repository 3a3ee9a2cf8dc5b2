package app.db.dao

import android.database.Cursor
import app.entity.links.NotificationsPageLink
import to.telnetor.android.data.db.AppDatabase_Impl

/**
 * Persists NotificationsPageLink rows. Insert, update and delete each run between c() and l(), and
 * r() is reached only after the adapter returns normally.
 */
class NotificationPageLinkDao(
    val database: AppDatabase_Impl
    ) : BaseEntityDao<NotificationsPageLink>("NotificationsPageLink") {
    val insertAdapter = P4.b(database, false, 18)

    val deleteAdapter = EntityDeleteOrUpdateAdapter(database, false, 2)

    val updateAdapter = EntityDeleteOrUpdateAdapter(database, false, 3)
    /**
     * Only the first row is mapped. No rows gives null.
     */
    override fun queryRow(query: app.closures.D_2): NotificationsPageLink? {
        database.b()
        G4.O_2.p0(database, query, false).use { cursor ->
            return if (cursor.moveToFirst()) readPageLink(cursor) else null
        }
    }

    override fun queryRows(query: app.closures.D_2): ArrayList<NotificationsPageLink> {
        database.b()
        return G4.O_2.p0(database, query, false).use { cursor ->
            ArrayList<NotificationsPageLink>(cursor.count).apply {
                while (cursor.moveToNext()) add(readPageLink(cursor))
            }
        }
    }

    override val instance: NotificationsPageLink get() = NotificationsPageLink()

    /**
     * Returns the first column of the first row, or 0 when nothing comes back.
     */
    override fun executeUpdate(query: app.closures.D_2): Int {
        database.b()
        return G4.O_2.p0(database, query, false).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    override fun insertRow(entity: NotificationsPageLink): Long {
        database.b()
        database.c()
        return try {
            insertAdapter.B(entity).also { database.r() }
        } finally {
            database.l()
        }
    }

    override fun updateRow(entity: NotificationsPageLink): Int {
        database.b()
        database.c()
        return try {
            updateAdapter.y(entity).also { database.r() }
        } finally {
            database.l()
        }
    }

    override fun deleteRow(entity: NotificationsPageLink): Int {
        database.b()
        database.c()
        return try {
            deleteAdapter.y(entity).also { database.r() }
        } finally {
            database.l()
        }
    }

    companion object {
        /**
         * On the companion and static, so it works without a dao instance. A column missing from
         * the cursor leaves that field at its NotificationsPageLink() default. Every column that
         * is present is read without a null check.
         */
        @JvmStatic
        fun readPageLink(cursor: Cursor): NotificationsPageLink {
            val idIndex = Fa.H_2.U(cursor, "_id")
            val positionIndex = Fa.H_2.U(cursor, "position")
            val parentIndex = Fa.H_2.U(cursor, "parent")
            val childIndex = Fa.H_2.U(cursor, "child")
            val genIndex = Fa.H_2.U(cursor, "gen")
            return NotificationsPageLink().apply {
                if (idIndex != -1) {
                    id = cursor.getLong(idIndex)
                }
                if (positionIndex != -1) {
                    // position is read as an int; the id, parent, child and gen columns are read
                    // as longs.
                    position = cursor.getInt(positionIndex)
                }
                if (parentIndex != -1) {
                    parent = cursor.getLong(parentIndex)
                }
                if (childIndex != -1) {
                    child = cursor.getLong(childIndex)
                }
                if (genIndex != -1) {
                    gen = cursor.getLong(genIndex)
                }
            }
        }
    }
}
