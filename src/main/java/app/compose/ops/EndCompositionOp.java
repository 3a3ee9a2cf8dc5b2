/*
 * An operation with no arguments that only calls e() on the applier. The slot table, remember
 * manager and change list passed to it are ignored.
 */
package app.compose.ops;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class EndCompositionOp extends kb.d_2 {
    public static final EndCompositionOp INSTANCE;

    static {
        EndCompositionOp endCompositionOp = new EndCompositionOp(0, 0, 3);
        INSTANCE = endCompositionOp;
    }

    public EndCompositionOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        applier.e();
    }
}
