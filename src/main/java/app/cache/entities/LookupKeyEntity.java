/*
 * Serializable entity identity that also carries a string lookup key.
 */
package app.cache.entities;

import entity.EntityId;

import java.io.Serializable;

public interface LookupKeyEntity extends EntityId, Serializable {
    String getLookupKey();
}
