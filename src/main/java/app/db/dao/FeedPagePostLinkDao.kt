package app.db.dao

import android.database.Cursor
import app.db.query.DatabaseConfig
import app.db.query.EntityInsertionAdapter
import app.entity.links.FeedPagePostLink
import to.telnetor.android.data.db.AppDatabase

// FeedPagePostLink
class FeedPagePostLinkDao(databaseImpl: AppDatabase) : EntityDaoBase<FeedPagePostLink>("FeedPagePostLink") {
    /**
     * Database access for FeedPagePostLink rows, with cursor helpers and write paths that share
     * one wrapping pattern.
     */
    val database: l4.v_2 = databaseImpl
    val insertAdapter = EntityInsertionAdapter(databaseImpl, 14)
    val updateAdapter = DatabaseConfig(databaseImpl, false, 21)
    val deleteAdapter = DatabaseConfig(databaseImpl, false, 22)
    override fun createEntity(): FeedPagePostLink {
        return FeedPagePostLink()
    }

    /**
     * The list is presized to the cursor's row count. The finally closes the cursor even if
     * readEntity throws partway through.
     */
    override fun queryRows(query: app.closures.D_2): ArrayList<FeedPagePostLink> {
        this.database.b()
        val unsafeQuery = G4.O_2.p0(this.database, query, false)
        try {
            val arrayList = ArrayList<FeedPagePostLink>(unsafeQuery.getCount())
            while (unsafeQuery.moveToNext()) {
                arrayList.add(readEntity(unsafeQuery))
            }
            return arrayList
        } finally {
            unsafeQuery.close()
        }
    }

    /**
     * Only the first row is mapped, and any further rows are ignored. An empty result gives null.
     */
    override fun queryRow(query: app.closures.D_2): FeedPagePostLink? {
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
     * r() runs only after B has returned a row id. l() runs in finally on every path, including
     * when B throws.
     */
    override fun insertRow(entity: FeedPagePostLink): Long {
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

    override fun updateRow(entity: FeedPagePostLink): Int {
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

    override fun deleteRow(entity: FeedPagePostLink): Int {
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
     * Gives column 0 of the first row as an Int, or 0 when the query yields no rows.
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
         * Columns are found by name, so any projection can be mapped. A name that comes back as -1
         * is skipped, and that field keeps its FeedPageTagLink default.
         */
        fun readEntity(cursor: Cursor): FeedPagePostLink {
            val columnId = Fa.H_2.U(cursor, "_id")
            val columnPosition = Fa.H_2.U(cursor, "position")
            val columnParent = Fa.H_2.U(cursor, "parent")
            val columnChild = Fa.H_2.U(cursor, "child")
            val columnGen = Fa.H_2.U(cursor, "gen")
            val entity = FeedPagePostLink()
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
