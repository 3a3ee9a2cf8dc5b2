/*
 * Map type whose builder() yields a PersistentMapBuilder.
 */
package app.persistent;

import java.util.Map;

public interface PersistentMap extends Map, za.a_2 {
    PersistentMapBuilder builder();
}
