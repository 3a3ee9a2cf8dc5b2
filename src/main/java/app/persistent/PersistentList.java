/*
 * Declares list operations that each return a PersistentList instead of void or a boolean, plus a
 * builder() accessor returning q0.f_2.
 */
package app.persistent;

import java.util.Collection;
import java.util.List;

public interface PersistentList extends List, Collection, za.a_2 {
    PersistentList removeAllOf(q0.a_2 condition);

    PersistentList addAt(int i, Object obj);

    PersistentList addElement(Object obj);

    PersistentList addAllElements(Collection collection);

    q0.f_2 builder();

    PersistentList removeAt(int i);

    PersistentList setAt(int i, Object obj);
}
