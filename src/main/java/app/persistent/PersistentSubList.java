/*
 * Presents a range of another list as a list of its own. It stores the source and a start offset,
 * and adds that offset to each index, so no elements are copied.
 */
package app.persistent;

import G4.O_2;

import java.util.List;

public final class PersistentSubList extends kotlin.collections.f_2 {
    public final int from;
    public final q0.b source;
    public final int size;

    public PersistentSubList(q0.b list, int i, int i2) {
        super(0);
        this.source = list;
        this.from = i;
        O_2.N(i, i2, list.size());
        // The size is the end minus the start, so a view from 2 to 5 has size 3, and its indexes 0
        // to 2 read source positions 2 to 4.
        this.size = i2 - i;
    }

    @Override // kotlin.collections.f_2
    public final int e() {
        return this.size;
    }

    @Override // kotlin.collections.f_2, java.util.List
    public final Object get(int i) {
        O_2.L(i, this.size);
        return this.source.get(this.from + i);
    }

    @Override // kotlin.collections.f_2, java.util.List
    public final List subList(int i, int i2) {
        O_2.N(i, i2, this.size);
        int i3 = this.from;
        // A nested view is built over the original source with both bounds shifted by from, not as
        // a wrapper around this view. With from=2, subList(1,3) covers source positions 3 to 5,
        // end excluded.
        return new PersistentSubList(this.source, i + i3, i3 + i2);
    }
}
