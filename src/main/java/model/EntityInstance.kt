package model

import entity.EntityId

/**
 * Base of the rows that mirror a server object: a local id and the server's id.
 */
abstract class EntityInstance : IdEntity(), EntityId {
    abstract override var serverId: String?
}
