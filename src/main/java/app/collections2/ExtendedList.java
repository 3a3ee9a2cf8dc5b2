/*
 * Joins List with za.b and za.c_2 and adds no members of its own.
 */
package app.collections2;

import java.util.Collection;
import java.util.List;

public interface ExtendedList<E> extends List<E>, Collection<E>, za.b, za.c_2 {
}
