/*
 * Immutable value of six packed long colors, built by ThemeResolver either from palette roles or
 * from caller overrides. Equality checks each slot pair with IoUtils.areEqual and stops at the
 * first mismatch. Hashing chains HashUtils.hashLong with multiplier 31 over the first five slots
 * and adds the sixth slot's hash last.
 */
package app.core;

import graphics.IoUtils;
import app.collectors.HashUtils;
import numbers.ColorSchemeBuilder;
import numbers.ColorSchemeDefaults;

public final class ColorSextet {
    public final long color1;
    public final long color2;
    public final long color3;
    public final long color4;
    public final long color5;
    public final long color6;

    /**
     * Slot order matters: ThemeResolver fills color1 through color6 from PRIMARY, TERTIARY,
     * SECONDARY, QUINARY, SENARY and QUATERNARY, in that order.
     */
    public ColorSextet(long j, long j2, long j3, long j4, long j5, long j6) {
        this.color1 = j;
        this.color2 = j2;
        this.color3 = j3;
        this.color4 = j4;
        this.color5 = j5;
        this.color6 = j6;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorSextet)) {
            return false;
        }
        ColorSextet colorSextet = (ColorSextet) obj;
        return IoUtils.areEqual(this.color1, colorSextet.color1) && IoUtils.areEqual(this.color2, colorSextet.color2) && IoUtils.areEqual(this.color3, colorSextet.color3) && IoUtils.areEqual(this.color4, colorSextet.color4) && IoUtils.areEqual(this.color5, colorSextet.color5) && IoUtils.areEqual(this.color6, colorSextet.color6);
    }

    public final int hashCode() {
        ColorSchemeBuilder colorSchemeBuilder = ColorSchemeDefaults.BUILDER;
        // Equal sextets get equal hashes because all six slots compared in equals also feed this
        // chain.
        int hash = HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(Long.hashCode(this.color1) * 31, 31, this.color2), 31, this.color3), 31, this.color4), 31, this.color5);
        return Long.hashCode(this.color6) + hash;
    }
}
