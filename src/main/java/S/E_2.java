/*
 * Outer composable lambda that, unless the composer skips it, wraps a D_2 built from every field
 * except a into a keyed u0.c_2.e lambda. It then passes that lambda to a.c with the flag value 6.
 * The fields are only carried through to D_2; this class adds no logic of its own.
 */
package S;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class E_2 implements Function2 {
    public final xa.l_2 a;
    public final b0_2 b;
    public final i1.S_2 c;
    public final int d;
    public final int e;
    public final B0_2 f;
    public final n1.u_2 g;
    public final n1.D_2 h;
    public final y0.s_2 i;
    public final y0.s_2 j;
    public final y0.s_2 k;
    public final y0.s_2 l;
    public final P.b m;
    public final d0.b0_2 v;
    public final boolean w;
    public final Function1 H;
    public final n1.o J;
    public final v1.e_2 K;

    public E_2(xa.l_2 a, b0_2 b, i1.S_2 c, int d, int e, B0_2 f, n1.u_2 g, n1.D_2 h, y0.s_2 i, y0.s_2 j, y0.s_2 k,
            y0.s_2 l, P.b m, d0.b0_2 v, boolean w, Function1 H, n1.o J, v1.e_2 K) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.v = v;
        this.w = w;
        this.H = H;
        this.J = J;
        this.K = K;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m0.n composer = (m0.n) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Same skip test as in D_2: low bits equal to 2 let P skip, and S then records the skip.
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        m0.s_2 impl = (m0.s_2) composer;
        if (impl.P(forceBit, shouldCompose)) {
            // Fields are passed to D_2 in declaration order, so the two constructors must keep
            // matching parameter lists; the fixed key -44346382 identifies this lambda to
            // u0.c_2.e.
            u0.b content = u0.c_2.e(-44346382,
                    new D_2(b, c, d, e, f, g, h, i, j, k, l, m, v, w, H, J, K), impl);
            Integer flags = 6;
            a.c(content, impl, flags);
        } else {
            impl.S();
        }
        return Unit.INSTANCE;
    }
}
