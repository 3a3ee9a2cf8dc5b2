package app.kotlin.sequences;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

/**
 * A sequence that returns no values.
 */
public final class EmptySequence implements Sequence, SequenceAtProvider {

    /**
     * A sequence that returns no values.
     */
    @NotNull
    public static final EmptySequence EMPTY = new EmptySequence();

    /**
     * Every n, including negatives, returns the same shared empty instance, so nothing is
     * allocated.
     */
    @Override
    public final Sequence sequenceAt(int n) {
        return EMPTY;
    }

    @Override // kotlin.sequences.Sequence
    public final Iterator iterator() {
        // Shared iterator with no elements; hasNext is false from the start.
        return EmptyIterator.INSTANCE;
    }
}
