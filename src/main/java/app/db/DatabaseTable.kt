package app.db

import androidx.sqlite.db.SimpleSQLiteQuery
import entity.Entity

/**
 * Base of the table DAOs: the owner table's name, its cached select SQL and the row operations
 * each DAO implements over its own statements. Queries are SimpleSQLiteQuery with bound args.
 */
abstract class DatabaseTable(owner: String) {

    /** The table name (read as `owner as String` by the DAOs). */
    @JvmField
    val owner: Any = owner

    /** The select SQL of the table, built once: "select * from <table>". */
    val cache: Any by lazy { "select * from $owner" }

    fun tableName(): String = owner as String

    abstract fun insertRow(entity: Entity): Long

    abstract fun updateRow(entity: Entity): Int

    /** Deletes the row by its local id. */
    open fun deleteRow(entity: Entity): Int =
        executeUpdate(SimpleSQLiteQuery("delete from ${owner as String} where _id=?", arrayOf<Any?>(entity._id)))

    abstract fun queryRow(query: SimpleSQLiteQuery): Entity?

    abstract fun queryRows(query: SimpleSQLiteQuery): ArrayList<out Entity>

    /** Runs a statement through a query and returns the first column of the first row (0 if none). */
    abstract fun executeUpdate(query: SimpleSQLiteQuery): Int

    /** "select * from <table>" as a query. */
    val selectAllQuery: SimpleSQLiteQuery
        get() = SimpleSQLiteQuery(cache as String)

    /** Deletes each row as deleteRow does; returns the number deleted. */
    fun deleteRows(entities: List<Entity>): Int = entities.sumOf { deleteRow(it) }

    /** Updates each row as updateRow does; returns the number updated. */
    fun updateRows(entities: List<Entity>): Int = entities.sumOf { updateRow(it) }

    /** Number of rows of the table. */
    fun count(): Int = executeUpdate(SimpleSQLiteQuery("SELECT count(*) FROM ${owner as String}"))

    fun queryById(id: Long): Entity? =
        queryRow(SimpleSQLiteQuery("${cache as String} where _id=?", arrayOf<Any?>(id)))

    /** Inserts a row that has no local id yet (and stores the new id in it), else updates it. */
    fun saveRow(entity: Entity): Long {
        if (entity._id > 0) {
            updateRow(entity)
        } else {
            entity._id = insertRow(entity)
        }
        return entity._id
    }
}
