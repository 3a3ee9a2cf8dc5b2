/*
 * Holds a single size as a ReactionConfig value. Equality uses Float.compare, so NaN equals NaN
 * and 0.0 differs from -0.0, consistent with Float.hashCode.
 */
package app.reactions;

public final class ExternalSize implements ReactionConfig {
    public final float size;

    public ExternalSize(float size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean result = false;
        if (obj instanceof ExternalSize) {
            if (Float.compare(size, ((ExternalSize) obj).size) == 0) {
                return true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(size);
    }

    @Override
    public final String toString() {
        // Example: size 8 prints as External(size=8.0.dp), and NaN prints as
        // External(size=Dp.Unspecified).
        return "External(size=" + ReactionsSizes.dpText(this.size) + ")";
    }
}
