/*
 * Subtype of PersistentSet that declares no members of its own.
 */
package app.persistent;

import java.util.Collection;

public interface PersistentSetBase extends PersistentSet, Collection, za.a_2 {
}
