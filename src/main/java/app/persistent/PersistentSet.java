/*
 * Set type that adds no members to Set, Collection and za.a_2.
 */
package app.persistent;

import java.util.Collection;
import java.util.Set;

public interface PersistentSet extends Set, Collection, za.a_2 {
}
