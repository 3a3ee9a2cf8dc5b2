/*
 * Calls the scope's b(), then draws b through H0.d_2.s0 in one of three ways. When a is set it
 * draws plainly. Otherwise, if the width in the high 32 bits of c is below d, it draws the same
 * way but clipped to the canvas inset by e on every side. In all other cases it draws with the
 * size from Te.c_2.N and the stored offset, size and shape.
 */
package D;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class C_2 implements Function1 {
    public final boolean a;
    public final F0.q_2 b;
    public final long c;
    public final float d;
    public final float e;
    public final long f;
    public final long g;
    public final H0.h_2 h;

    public C_2(boolean clip, F0.Q_2 painter, long size, float threshold, float inset, long dstOffset, long dstSize, H0.h_2 shape) {
        this.a = clip;
        this.b = painter;
        this.c = size;
        this.d = threshold;
        this.e = inset;
        this.f = dstOffset;
        this.g = dstSize;
        this.h = shape;
    }

    @Override
    public final Object invoke(Object obj) {
        X0.M_2 scope = (X0.M_2) obj;
        scope.b();
        H0.b drawScope = scope.a;
        boolean clip = this.a;
        F0.q_2 painter = this.b;
        long size = this.c;
        if (clip) {
            H0.d_2.s0(scope, painter, 0L, 0L, size, null, 246);
        } else {
            float width = Float.intBitsToFloat((int) (size >> 32));
            float threshold = this.d;
            // Width 10 with threshold 24 takes the inset-clip branch; width 30 takes the last
            // branch.
            if (width < threshold) {
                float canvasWidth = Float.intBitsToFloat((int) (drawScope.d() >> 32));
                float inset = this.e;
                float right = canvasWidth - inset;
                float bottom = Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL)) - inset;
                P4.z_2 drawContext = drawScope.b;
                // The saved value is restored in finally even if drawing throws.
                long previousSize = drawContext.v();
                drawContext.q().f();
                try {
                    ((B.w_2) drawContext.b_2).A(inset, inset, right, bottom, 0);
                    H0.d_2.s0(scope, painter, 0L, 0L, size, null, 246);
                } finally {
                    A.a_2.y(drawContext, previousSize);
                }
            } else {
                long insetSize = Te.c_2.N(threshold, size);
                H0.d_2.s0(scope, painter, this.f, this.g, insetSize, this.h, 208);
            }
        }
        return Unit.INSTANCE;
    }
}
