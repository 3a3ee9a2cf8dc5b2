/*
 * Keeps an integer bit set, starting at zero, that can be tested and extended through a
 * compare-and-set retry loop.
 */
package app.snapshot;

public abstract class FlagHolder implements SessionState {
    public final u0.a_2 flags;

    public FlagHolder() {
        this.flags = new u0.a_2(0);
    }

    public final boolean hasFlag(int flag) {
        return (flag & this.flags.get()) != 0;
    }

    // Atomically adds the given bits unless they are already set
    public final void setFlag(int flag) {
        int i;
        do {
            i = this.flags.get();
            // Any overlap stops it: with flags 0b01, setFlag(0b11) returns at once and bit 1 stays
            // clear.
            if ((i & flag) != 0) {
                return;
            }
        } while (!this.flags.compareAndSet(i, i | flag));
    }
}
