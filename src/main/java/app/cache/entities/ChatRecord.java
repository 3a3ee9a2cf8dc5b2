/*
 * Serializable entity identity that also exposes an owner id.
 */
package app.cache.entities;

import entity.EntityId;

import java.io.Serializable;

public interface ChatRecord extends EntityId, Serializable {
    long getOwnerId();
}
