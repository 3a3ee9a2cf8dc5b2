/*
 * Wraps another y1_2 and forwards a, b and e to it unchanged, while d and c read two state objects
 * that the constructor builds from a B0_2 through z0_2 with flags 0 and 1.
 */
package S;

import F.y1_2;

import kotlin.jvm.functions.Function2;

public final class A0_2 implements y1_2 {
    public final y1_2 a;
    public final m0.F_2 b;
    public final m0.F_2 c;

    public A0_2(y1_2 a, B0_2 position) {
        this.a = a;
        // Flag 0 backs d and flag 1 backs c, so each of those two methods returns only what its
        // z0_2 computes from the position.
        this.b = m0.b.q(new z0_2(position, 0));
        this.c = m0.b.q(new z0_2(position, 1));
    }

    @Override
    public final boolean a() {
        return a.a();
    }

    @Override
    public final Object b(D.D0_2 priority, Function2 block, oa.c_2 continuation) {
        return a.b(priority, block, continuation);
    }

    @Override
    public final boolean c() {
        return (Boolean) c.getValue();
    }

    @Override
    public final boolean d() {
        return (Boolean) b.getValue();
    }

    @Override
    public final float e(float delta) {
        return a.e(delta);
    }
}
