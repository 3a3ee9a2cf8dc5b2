package entities

import entity.EntityId

/**
 * A server row kept in list order: EntityMapper.syncItems writes each item's index into position.
 */
interface PositionedEntity : EntityId {
    var position: Int
}
