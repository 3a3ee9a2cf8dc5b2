/*
 * Works on positions packed as two floats in one long, x in the high 32 bits and y in the low.
 * Method a clamps a point into visible bounds. Methods d and e map a point between the inner
 * coordinates b and the decoration coordinates c, in opposite directions. Methods b and c combine
 * these steps and then query the layout a.
 */
package S;

public final class D0_2 {
    public final i1.N_2 a;
    public V0.x_2 b;
    public V0.x_2 c;

    public D0_2(i1.N_2 a, V0.x_2 c) {
        this.a = a;
        this.b = null;
        this.c = c;
    }

    // Coerces a packed position into the visible bounds of the inner coordinates.
    public final long a(long position) {
        // Bounds default to E0.c_2.e and become decoration.l(inner, true) only when inner reports
        // n() and that call gives a non-null rectangle.
        V0.x_2 inner = this.b;
        E0.c_2 bounds = E0.c_2.e;
        if (inner != null) {
            E0.c_2 visible;
            if (inner.n()) {
                V0.x_2 decoration = c;
                if (decoration != null) {
                    visible = decoration.l(inner, true);
                } else {
                    visible = null;
                }
            } else {
                visible = bounds;
            }
            if (visible != null) {
                bounds = visible;
            }
        }
        int xBits = (int) (position >> 32);
        float x = bounds.a;
        // The negated comparisons let NaN pass through unchanged; otherwise, with bounds 0..100, x
        // 150 becomes 100 and x -5 becomes 0.
        if (!(Float.intBitsToFloat(xBits) < x)) {
            x = bounds.c;
            if (!(Float.intBitsToFloat(xBits) > x)) {
                x = Float.intBitsToFloat(xBits);
            }
        }
        int yBits = (int) (position & 0xffffffffL);
        float y = bounds.b;
        if (!(Float.intBitsToFloat(yBits) < y)) {
            y = bounds.d;
            if (!(Float.intBitsToFloat(yBits) > y)) {
                y = Float.intBitsToFloat(yBits);
            }
        }
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * With coerce false the point is only translated, so a point outside the visible bounds
     * reaches a.b.h as it is.
     */
    public final int b(long position, boolean coerce) {
        long translated = d(coerce ? a(position) : position);
        return a.b.h(translated);
    }

    public final boolean c(long position) {
        long translated = d(a(position));
        float y = Float.intBitsToFloat((int) (0xffffffffL & translated));
        i1.N_2 layout = this.a;
        int line = layout.b.e(y);
        int xBits = (int) (translated >> 32);
        // True only when the clamped x lies between layout.e(line) and layout.b.f(line), both
        // bounds included, for the line found at the point's y.
        return Float.intBitsToFloat(xBits) >= layout.e(line) && Float.intBitsToFloat(xBits) <= layout.b.f(line);
    }

    public final long d(long position) {
        V0.x_2 inner = this.b;
        // The position comes back unchanged unless both coordinates exist and report n().
        if (inner != null && inner.n()) {
            V0.x_2 decoration = c;
            if (decoration != null && decoration.n()) {
                position = inner.J(decoration, position);
            }
        }
        return position;
    }

    public final long e(long position) {
        V0.x_2 inner = this.b;
        if (inner != null && inner.n()) {
            V0.x_2 decoration = c;
            if (decoration != null && decoration.n()) {
                position = decoration.J(inner, position);
            }
        }
        return position;
    }
}
