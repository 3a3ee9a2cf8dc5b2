/*
 * Immutable value of four packed long colors. Equality compares each slot in order with
 * IoUtils.areEqual, and the hash folds the slots together with multiplier 31 through
 * HashUtils.hashLong. MultiScreenLambda casts its analytics field to ColorQuad and passes it to
 * the clickable surface call.
 */
package app.core;

import graphics.IoUtils;
import app.collectors.HashUtils;
import numbers.ColorSchemeBuilder;
import numbers.ColorSchemeDefaults;

public final class ColorQuad {
    public final long color1;
    public final long color2;
    public final long color3;
    public final long color4;

    /**
     * Stores the four colors as given, with no checks. Slot order decides which color each caller
     * gets.
     */
    public ColorQuad(long j, long j2, long j3, long j4) {
        this.color1 = j;
        this.color2 = j2;
        this.color3 = j3;
        this.color4 = j4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorQuad)) {
            return false;
        }
        ColorQuad colorQuad = (ColorQuad) obj;
        return IoUtils.areEqual(this.color1, colorQuad.color1) && IoUtils.areEqual(this.color2, colorQuad.color2) && IoUtils.areEqual(this.color3, colorQuad.color3) && IoUtils.areEqual(this.color4, colorQuad.color4);
    }

    public final int hashCode() {
        ColorSchemeBuilder colorSchemeBuilder = ColorSchemeDefaults.BUILDER;
        // Starts from the first color's hash times 31, then folds in color2 and color3 with
        // multiplier 31. Color4's hash is added last and is not multiplied.
        int hash = HashUtils.hashLong(HashUtils.hashLong(Long.hashCode(this.color1) * 31, 31, this.color2), 31, this.color3);
        return Long.hashCode(this.color4) + hash;
    }
}
