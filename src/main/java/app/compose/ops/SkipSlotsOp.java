/*
 * An operation with one int argument, the gap computed by OpBuilder.seek, which it passes to the
 * slot writer's a method. That builder never queues a zero gap.
 */
package app.compose.ops;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class SkipSlotsOp extends kb.d_2 {
    public static final SkipSlotsOp INSTANCE;

    static {
        SkipSlotsOp skipSlotsOp = new SkipSlotsOp(1, 0, 2);
        INSTANCE = skipSlotsOp;
    }

    public SkipSlotsOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        int count = args.f(0);
        slots.a(count);
    }
}
