/*
 * Stateless value type: every BulletMarker equals every other, each hashes to the constant 7906180
 * (2 + 7906178), and each prints as a bullet followed by a space.
 */
package app.photo;

public final class BulletMarker {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof BulletMarker) ? false : true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(2) + 7906178;
    }

    @Override
    public final String toString() {
        return "• ";
    }
}
