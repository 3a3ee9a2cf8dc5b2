/*
 * Pair of float dimensions that provides equality, hashing and a text form, using v1.i_2 helpers
 * for comparing and formatting.
 */
package app.settings2;

import app.download.AppHelpers;

public final class Sizes {
    public final float defaultSize;
    public final float otherSize;

    public Sizes(float defaultSize, float otherSize) {
        this.defaultSize = defaultSize;
        this.otherSize = otherSize;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sizes)) {
            return false;
        }
        Sizes sizes = (Sizes) obj;
        // Equal only when both fields match under v1.i_2.a, and only after the identity and type
        // checks pass.
        return v1.i_2.a(this.defaultSize, sizes.defaultSize) && v1.i_2.a(this.otherSize, sizes.otherSize);
    }

    public final int hashCode() {
        // Combines the fields with the usual multiplier of 31, weighting defaultSize more heavily,
        // so swapping the two values usually changes the hash.
        return Float.hashCode(this.otherSize) + Float.hashCode(this.defaultSize) * 31;
    }

    public final String toString() {
        // Renders as Sizes(default=…, other=…), with each value formatted by v1.i_2.b.
        return AppHelpers.concatFive("Sizes(default=", v1.i_2.b(this.defaultSize), ", other=", v1.i_2.b(this.otherSize), ")");
    }
}
