/*
 * Declares no members of its own; it only extends EntityId.
 */
package app.image;

import entity.EntityId;

public interface BitmapCacheSource extends EntityId {
}
