/*
 * Value made of horizontal and vertical longs. equals compares each through v_2.a, hashCode mixes
 * the raw longs as vertical + 31 * horizontal, and toString formats both through v_2.d.
 */
package ui.overlay;

import app.download.AppHelpers;

import app.ui4.v_2;
import app.ui4.x_2;

public final class TextPadding {
    public final long horizontal;
    public final long vertical;

    public TextPadding(long horizontal, long vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rejects null as well as objects of other types.
        if (!(obj instanceof TextPadding)) {
            return false;
        }
        TextPadding textPadding = (TextPadding) obj;
        return v_2.a(this.horizontal, textPadding.horizontal) && v_2.a(this.vertical, textPadding.vertical);
    }

    @Override
    public final int hashCode() {
        x_2[] units = v_2.b;
        return Long.hashCode(this.vertical) + (Long.hashCode(this.horizontal) * 31);
    }

    @Override
    public final String toString() {
        String horizontalText = v_2.d(this.horizontal);
        // Produces text such as TextPaddingValues(horizontal=<h>, vertical=<v>), with each part
        // formatted by v_2.d.
        return AppHelpers.concatFive("TextPaddingValues(horizontal=", horizontalText, ", vertical=", v_2.d(this.vertical), ")");
    }
}
