/*
 * Entry-set type that adds nothing of its own, handing startPos and the iterators to g_2.
 */
package app.collections3;

import Vb.f_2;
import Vb.g_2;

public final class ReadOnlyEntrySet extends g_2 {
    public ReadOnlyEntrySet(f_2 startPos, ReadOnlyArrayIterator[] structuralIterators) {
        super(startPos, structuralIterators);
    }
}
