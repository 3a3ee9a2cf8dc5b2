/*
 * An operation with no arguments that calls n on the slot writer with the writer's t field and a
 * new fj.j_2 built from the remember manager, 10 and the writer itself.
 */
package app.compose.ops;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class SchedulePostOp extends kb.d_2 {
    public static final SchedulePostOp INSTANCE;

    static {
        SchedulePostOp schedulePostOp = new SchedulePostOp(0, 0, 3);
        INSTANCE = schedulePostOp;
    }

    public SchedulePostOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        slots.n(slots.t, new fj.j_2(rememberManager, 10, slots));
    }
}
