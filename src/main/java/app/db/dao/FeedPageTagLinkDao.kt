package app.db.dao

import android.database.Cursor
import app.db.query.DatabaseConfig
import app.db.query.EntityInsertionAdapter
import app.entity.links.FeedPageTagLink
import to.telnetor.android.data.db.AppDatabase

// FeedPageTagLink
class FeedPageTagLinkDao(databaseImpl: AppDatabase) :
    EntityDaoBase<FeedPageTagLink>("FeedPageTagLink") {
    /**
     * Database access for FeedPageTagLink rows, built the same way as the post-link DAO but with
     * its own adapter tags.
     */
    val database: l4.v_2 = databaseImpl
    val insertAdapter = EntityInsertionAdapter(databaseImpl, 15)
    val updateAdapter = DatabaseConfig(databaseImpl, false, 23)
    val deleteAdapter = DatabaseConfig(databaseImpl, false, 24)
    override fun createEntity(): FeedPageTagLink {
        return FeedPageTagLink()
    }

    /**
     * Presized to getCount(). The cursor is closed in finally whether mapping succeeds or throws.
     */
    override fun queryRows(query: app.closures.D_2): ArrayList<FeedPageTagLink> {
        this.database.b()
        val unsafeQuery = G4.O_2.p0(this.database, query, false)
        try {
            val arrayList = ArrayList<FeedPageTagLink>(unsafeQuery.getCount())
            while (unsafeQuery.moveToNext()) {
                arrayList.add(readEntity(unsafeQuery))
            }
            return arrayList
        } finally {
            unsafeQuery.close()
        }
    }

    /**
     * Maps just the first row. With no rows the result is null.
     */
    override fun queryRow(query: app.closures.D_2): FeedPageTagLink? {
        database.b()
        val unsafeQuery = G4.O_2.p0(database, query, false)
        return try {
            if (unsafeQuery.moveToFirst()) {
                readEntity(unsafeQuery)
            } else {
                null
            }
        } finally {
            unsafeQuery.close()
        }
    }

    /**
     * The row id is returned only after r() has run. l() is reached through finally even when B
     * throws.
     */
    override fun insertRow(entity: FeedPageTagLink): Long {
        this.database.b()
        this.database.c()
        try {
            val rowId = this.insertAdapter.B(entity)
            this.database.r()
            return rowId
        } finally {
            this.database.l()
        }
    }

    override fun updateRow(entity: FeedPageTagLink): Int {
        this.database.b()
        this.database.c()
        try {
            val n = this.deleteAdapter.y(entity)
            this.database.r()
            return n
        } finally {
            this.database.l()
        }
    }

    override fun deleteRow(entity: FeedPageTagLink): Int {
        this.database.b()
        this.database.c()
        try {
            val n = this.updateAdapter.y(entity)
            this.database.r()
            return n
        } finally {
            this.database.l()
        }
    }

    /**
     * Column 0 of the first row is returned as an Int. With an empty result the answer is 0.
     */
    override fun executeUpdate(query: app.closures.D_2): Int {
        this.database.b()
        val unsafeQuery = G4.O_2.p0(this.database, query, false)
        try {
            if (unsafeQuery.moveToFirst()) {
                return unsafeQuery.getInt(0)
            }
            return 0
        } finally {
            unsafeQuery.close()
        }
    }

    companion object {
        /**
         * Each column is optional. Where the lookup gives -1 the setter is skipped, so a partial
         * projection still yields an entity.
         */
        fun readEntity(cursor: Cursor): FeedPageTagLink {
            val columnId = Fa.H_2.U(cursor, "_id")
            val columnPosition = Fa.H_2.U(cursor, "position")
            val columnParent = Fa.H_2.U(cursor, "parent")
            val columnChild = Fa.H_2.U(cursor, "child")
            val columnGen = Fa.H_2.U(cursor, "gen")
            val entity = FeedPageTagLink()
            if (columnId != -1) {
                entity.id = cursor.getLong(columnId)
            }
            if (columnPosition != -1) {
                entity.position = cursor.getInt(columnPosition)
            }
            if (columnParent != -1) {
                entity.parent = cursor.getLong(columnParent)
            }
            if (columnChild != -1) {
                entity.child = cursor.getLong(columnChild)
            }
            if (columnGen != -1) {
                entity.setGen(cursor.getLong(columnGen))
            }
            return entity
        }
    }

}
