package entity

/**
 * Names one row by its local id and, where known, the server's id.
 */
interface EntityId : Entity {
    val serverId: String?
}
