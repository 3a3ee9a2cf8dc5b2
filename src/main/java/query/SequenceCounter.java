package query;

import iterators.CountingIterator;

import java.util.Iterator;

/**
 * Wraps a query, reporting the wrapped query's size2 and iterating through a CountingIterator
 * built over this wrapper.
 */
public final class SequenceCounter extends QueryWrapper {
    @Override
    public final int size2() {
        return source.size2();
    }

    @Override
    public final Iterator iterator() {
        return new CountingIterator(this);
    }

    public SequenceCounter(Query query) {
        super(query);
    }
}
