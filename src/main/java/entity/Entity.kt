package entity

/**
 * A row of a local table: its local id (0 until stored) and the name of its table.
 */
interface Entity {
    var _id: Long
    val entityType: String
}
