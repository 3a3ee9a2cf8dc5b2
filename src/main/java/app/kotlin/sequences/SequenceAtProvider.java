package app.kotlin.sequences;

import kotlin.sequences.Sequence;

/**
 * A sequence that can derive another sequence from an int argument.
 */
public interface SequenceAtProvider extends Sequence {

    /**
     * Derives a further sequence from n. The meaning of n is left to each implementation.
     */
    Sequence sequenceAt(int n);
}
