/*
 * Feed event used as a stop marker, with fixed hash and text STOP. INSTANCE is the shared object,
 * and equals treats every StopSignal as equal to every other.
 */
package app.blog.model;

public final class StopSignal implements StopSignalType {
    public static final StopSignal INSTANCE = new StopSignal();

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StopSignal)) {
            return false;
        }
        // Any other StopSignal matches, so a separately constructed one still equals INSTANCE.
        return true;
    }

    @Override
    public final int hashCode() {
        return 143755691;
    }

    @Override
    public final String toString() {
        return "STOP";
    }
}
