/*
 * Immutable value type that holds a radius, a radius delta and a color packed in a long. Equality,
 * hash and text form are defined over these three plus a fixed border size of 1.0.
 */
package app.feed2;

import util.StringFormats;

public final class ProgressKnobParams {
    public final long color;
    public final float radius;
    public final float radiusDelta;

    /**
     * The arguments come in the order radius, delta, color, which differs from the order of the
     * field declarations.
     */
    public ProgressKnobParams(float f, float f2, long color) {
        this.radius = f;
        this.radiusDelta = f2;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressKnobParams)) {
            return false;
        }
        ProgressKnobParams progressKnobParams = (ProgressKnobParams) obj;
        // Floats are compared with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ. The
        // 1.0f term always compares as 0, and the colors are compared through F0.u_2.c.
        return Float.compare(this.radius, progressKnobParams.radius) == 0 && Float.compare(this.radiusDelta, progressKnobParams.radiusDelta) == 0 && Float.compare(1.0f, 1.0f) == 0 && F0.u_2.c(this.color, progressKnobParams.color);
    }

    @Override
    public final int hashCode() {
        // Folds radius, delta and the constant 1.0 into b with multiplier 31 through A.a_2.b, then
        // adds Long.hashCode of the color.
        int b = A.a_2.b(A.a_2.b(Float.hashCode(this.radius) * 31, this.radiusDelta, 31), 1.0f, 31);
        int colorKey = F0.u_2.k;
        la.G_2 companion = la.H_2.b;
        return Long.hashCode(this.color) + b;
    }

    @Override
    public final String toString() {
        // The color's text comes from F0.u_2.i, and the output always reports borderSize=1.0.
        String str = F0.u_2.i(this.color);
        return StringFormats.appendAll(new StringBuilder("ProgressKnobParams(radius=").append(this.radius).append(", radiusDelta=").append(this.radiusDelta)
                .append(", borderSize=1.0, borderColor="), str, ")");
    }
}
