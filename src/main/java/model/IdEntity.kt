package model

import entity.Entity

/**
 * Base of the rows that have only a local id. Every table also stores `gen`, the cache generation
 * the row was last written in.
 */
abstract class IdEntity : Entity {
    var gen: Long = 0
}
