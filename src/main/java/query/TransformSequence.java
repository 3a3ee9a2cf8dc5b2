/*
 * Wraps a query with a function. Its iterator applies that function lazily to each element of the
 * wrapped query's iterator.
 */
package query;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class TransformSequence extends QueryWrapper {
    public final Function1 transform;

    public TransformSequence(Query query, Function1 transform) {
        super(query);
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this, this.transform);
    }
}
