/*
 * An operation with one object argument that passes that value to the slot writer's R method. It
 * does no checks and changes no positions itself.
 */
package app.compose.ops;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class ApplyValueOp extends kb.d_2 {
    public static final ApplyValueOp INSTANCE;

    static {
        ApplyValueOp applyValueOp = new ApplyValueOp(0, 1, 1);
        INSTANCE = applyValueOp;
    }

    public ApplyValueOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        Object value = args.g(0);
        slots.R(value);
    }
}
