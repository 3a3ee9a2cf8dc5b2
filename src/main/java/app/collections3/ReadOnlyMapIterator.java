/*
 * Walks a flat array of alternating keys and values two slots per step, so end must fall on an
 * even offset from the start position.
 */
package app.collections3;

import Vb.a_2;

public final class ReadOnlyMapIterator extends ReadOnlyArrayIterator {
    public final int mode;

    // Entries are stored as key/value pairs: mode 0 yields an entry, 1 the key, any other the value.
    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                int index = this.position;
                // Position moves before the read, so it lands on the next key. Position 4 reads
                // slots 4 and 5 and leaves position at 6.
                this.position = index + 2;
                Object[] data = this.data;
                return new a_2(data[index], 0, data[index + 1]);
            }
            case 1: {
                int index = this.position;
                this.position = index + 2;
                return this.data[index];
            }
            default: {
                int index = this.position;
                this.position = index + 2;
                return this.data[index + 1];
            }
        }
    }

    public ReadOnlyMapIterator(int mode) {
        // Always passes kind 0, so the starting array is the non-kind-1 one.
        super(0);
        this.mode = mode;
    }
}
