/*
 * Draw callback for a circular indicator. Each invoke first calls l_2.b with the track color over
 * the full 0 to 360 range, then calls it again with the indicator color and an angle range derived
 * from four state values and rotated by the step count.
 */
package theme;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import m0.Z0;

public final class j_2 implements Function1 {

    public final long a;
    public final H0.h_2 b;
    public final float c;
    public final long d;
    public final Z0 e;
    public final Z0 f;
    public final Z0 g;
    public final Z0 h;

    public j_2(long trackColor, H0.h_2 stroke, float gapSize, long indicatorColor, B.L_2 stepState, B.L_2 fromState, B.L_2 toState, B.L_2 offsetState) {
        this.a = trackColor;
        this.b = stroke;
        this.c = gapSize;
        this.d = indicatorColor;
        this.e = stepState;
        this.f = fromState;
        this.g = toState;
        this.h = offsetState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object receiver) {
        H0.d_2 drawScope = (H0.d_2) receiver;
        // step is the integer state multiplied by 216. For example, a state of 3 gives 648, and
        // step % 360 - 90 then gives 198 before the offset state is added.
        float step = ((Number) this.e.getValue()).intValue() * 216.0f;
        long trackColor = this.a;
        H0.h_2 stroke = this.b;
        l_2.b(drawScope, 0.0f, 360.0f, trackColor, stroke);
        float gapAngle = 0.0f;
        // The sweep never drops below 0.1, so equal from and to values, such as both 0.5, still
        // produce a sweep of 0.1.
        float sweep = Math.max(Math.abs(((Number) this.f.getValue()).floatValue() - ((Number) this.g.getValue()).floatValue()), 0.1f);
        float rotation = ((Number) this.h.getValue()).floatValue() + ((step % 360.0f) + -90.0f);
        float startAngle = ((Number) this.g.getValue()).floatValue() + rotation;
        if (stroke.c != 0) {
            // 57.29578 converts radians to degrees. Half of the resulting angle is added to the
            // start angle, and only when the stroke's c field is non-zero.
            gapAngle = 57.29578f * (this.c / (l_2.a / 2)) / 2.0f;
        }

        l_2.b(drawScope, startAngle + gapAngle, sweep, this.d, stroke);
        return Unit.a;
    }
}
