/*
 * Fixed threshold of 0.4 with no state. equals compares the constant with itself, so any two
 * instances are equal, and the hash and the text depend only on 0.4.
 */
package theme;

public final class FractionalThreshold {
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FractionalThreshold) && Float.compare(0.4f, 0.4f) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.4f);
    }

    @Override
    public final String toString() {
        return "FractionalThreshold(fraction=0.4)";
    }
}
