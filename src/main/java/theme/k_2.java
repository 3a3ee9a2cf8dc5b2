/*
 * Stored lambda that, on each invoke, calls l_2.a with the captured size, steps, track color,
 * indicator color and modifier, plus the composer it is given.
 */
package theme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class k_2 implements Function2 {

    public final y0.s_2 a;
    public final long b_2;
    public final float c;
    public final long d;
    public final int e;

    public k_2(float size, int steps, int defaults, long trackColor, long indicatorColor, y0.s_2 modifier) {
        this.a = modifier;
        this.b_2 = trackColor;
        this.c = size;
        this.d = indicatorColor;
        this.e = steps;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        m0.Composer composer = (m0.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The changed argument is only type-checked by the line above: a non-Integer throws
        // ClassCastException and null throws NullPointerException. The flags come from m0.b.D(391)
        // alone.
        int updatedFlags = m0.b.D(391);
        // The argument order here differs from the constructor's parameter order: size, steps,
        // flags, track color, indicator color, composer, modifier.
        l_2.a(this.c, this.e, updatedFlags, this.b_2, this.d, composer, this.a);
        return Unit.a;
    }
}
