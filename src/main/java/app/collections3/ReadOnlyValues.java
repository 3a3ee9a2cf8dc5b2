/*
 * Values-view type that passes its map m and the iterators to e_2 unchanged.
 */
package app.collections3;

import Vb.e_2;
import Vb.o;

public final class ReadOnlyValues extends e_2 {
    public ReadOnlyValues(o m, ReadOnlyArrayIterator[] iterators) {
        super(m, iterators);
    }
}
