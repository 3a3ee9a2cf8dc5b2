/*
 * Map type whose build() produces a PersistentMap, the reverse of PersistentMap.builder().
 */
package app.persistent;

import java.util.Map;

public interface PersistentMapBuilder extends Map, za.e_2 {
    PersistentMap build();
}
