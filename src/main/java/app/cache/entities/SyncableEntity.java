package app.cache.entities;

import app.entity.core.EntityId;

/**
 * Adds nothing to EntityId.
 */
public interface SyncableEntity extends EntityId {
}
