/*
 * Marker type that adds no members beyond EntityId.
 */
package app.cache.entities;

import entity.EntityId;

public interface SyncableEntity extends EntityId {
}
