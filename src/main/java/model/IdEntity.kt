package model

import entity.Entity

/**
 * Base of the rows that have only a local id.
 */
abstract class IdEntity : Entity
