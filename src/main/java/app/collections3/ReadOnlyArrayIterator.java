/*
 * Base iterator over the slots of an Object array from position up to end that refuses removal.
 * The constructor picks a starting array by kind. Callers then call reset to point it at real data
 * before iterating, and subclasses supply next and move position forward.
 */
package app.collections3;

import Vb.o;

import java.util.Iterator;

public abstract class ReadOnlyArrayIterator implements Iterator, za.a_2 {
    public final int kind;
    public Object[] data;
    public int position;
    public int end;

    public ReadOnlyArrayIterator(int kind) {
        this.kind = kind;
        // Kind 1 starts from one existing array and any other kind from a different one; reset
        // replaces either.
        switch (kind) {
            case 1:
                this.data = r0.i_2.e.d;
                break;
            default:
                this.data = o.e.d;
                break;
        }
    }

    /**
     * The argument order is end, position, data. No bounds check is made, so both indexes must fit
     * within data.
     */
    public void reset(int end, int position, Object[] data) {
        this.data = data;
        this.end = end;
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
            default:
                // Every kind uses the same test, so iteration stops once position reaches end.
                return this.position < this.end;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
