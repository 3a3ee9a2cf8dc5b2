/*
 * An operation with no arguments that calls L() on the slot writer and does nothing else. The
 * applier, remember manager and change list are unused.
 */
package app.compose.ops;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class EndGroupOp extends kb.d_2 {
    public static final EndGroupOp INSTANCE;

    static {
        EndGroupOp endGroupOp = new EndGroupOp(0, 0, 3);
        INSTANCE = endGroupOp;
    }

    public EndGroupOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        slots.L();
    }
}
