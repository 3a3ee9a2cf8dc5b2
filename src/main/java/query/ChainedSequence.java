/*
 * Pairs a source query with a function. Iteration goes through a FilterIterator over the source,
 * and size2 reports the source's size unchanged.
 */
package query;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class ChainedSequence extends Query {
    public final Query source;
    public final Function1 transform;

    public ChainedSequence(Query source, Function1 transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final int size2() {
        return this.source.size2();
    }

    @Override
    public final Iterator iterator() {
        return new FilterIterator(this.source, this.transform);
    }
}
