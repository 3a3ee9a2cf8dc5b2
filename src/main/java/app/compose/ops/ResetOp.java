/*
 * An operation with no arguments that checks n_2 is zero, then calls F on the slot writer. After
 * that it zeroes t, i, j and o and sets u to o() minus h.
 */
package app.compose.ops;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import m0.t_2;
import u0.h_2;

public final class ResetOp extends kb.d_2 {
    public static final ResetOp INSTANCE;

    static {
        ResetOp resetOp = new ResetOp(0, 0, 3);
        INSTANCE = resetOp;
    }

    public ResetOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        if (slots.n_2 != 0) {
            t_2.c("Cannot reset when inserting");
        }
        // F runs before the fields are reset, so it still sees the writer's earlier positions.
        slots.F();
        slots.t = 0;
        slots.u = slots.o() - slots.h;
        slots.i = 0;
        slots.j = 0;
        slots.o = 0;
    }
}
