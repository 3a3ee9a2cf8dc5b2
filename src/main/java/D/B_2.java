/*
 * Keeps four values from construction; each invoke casts its argument to X0.M_2, calls its b(),
 * then hands the stored values to H0.d_2.y0 with 0.0f and 104.
 */
package D;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class B_2 implements Function1 {
    public final F0.q_2 a;
    public final long b;
    public final long c;
    public final H0.e_2 d;

    public B_2(F0.Q_2 painter, long offset, long size, H0.e_2 style) {
        this.a = painter;
        this.b = offset;
        this.c = size;
        this.d = style;
    }

    @Override
    public final Object invoke(Object obj) {
        X0.M_2 scope = (X0.M_2) obj;
        scope.b();
        H0.d_2.y0(scope, this.a, this.b, this.c, 0.0f, this.d, 104);
        return Unit.INSTANCE;
    }
}
