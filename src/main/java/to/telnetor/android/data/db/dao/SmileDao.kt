package to.telnetor.android.data.db.dao

import to.telnetor.android.data.db.entities.SmileEntity

/**
 * DAO of the "Smiles" table (the smiles of the comment input, created by migration m11).
 * SmileDao_Impl runs the statements.
 */
abstract class SmileDao {

    /** Name of the table, for observers of it (an InvalidationTracker table name). */
    val tableName: String = "Smiles"

    /** Every stored smile, in server order (by position). */
    abstract fun getAll(): List<SmileEntity>

    /** The stored smile with this server id, or null when there is none. */
    abstract fun getByServerId(serverId: String): SmileEntity?

    /**
     * Inserts a smile that has no local id yet (and stores the new id in it), else updates its
     * row. Returns the local id.
     */
    abstract fun save(entity: SmileEntity): Long

    /** Deletes the smile with this server id; returns the number of rows deleted. */
    abstract fun delete(serverId: String): Int
}
