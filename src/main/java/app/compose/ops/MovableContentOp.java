/*
 * An operation with four object arguments, cast in order to X_2, v_2 and two Y_2 values. It passes
 * the first Y_2 to the composition's l method, then reports a failure and ends by throwing.
 */
package app.compose.ops;

import I2.k_2;
import m0.K0_2;
import m0.X_2;
import m0.Y_2;
import m0.c_2;
import m0.t_2;
import m0.v_2;
import u0.h_2;

public final class MovableContentOp extends kb.d_2 {
    public static final MovableContentOp INSTANCE;

    static {
        MovableContentOp movableContentOp = new MovableContentOp(0, 4, 1);
        INSTANCE = movableContentOp;
    }

    public MovableContentOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        X_2 parameter = (X_2) args.g(0);
        v_2 composition = (v_2) args.g(1);
        Y_2 slotTable = (Y_2) args.g(2);
        Y_2 targetSlotTable = (Y_2) args.g(3);
        composition.l(slotTable);
        // No path returns normally, because the report below is followed by an unconditional
        // throw.
        t_2.d("Could not resolve state for movable content");
        throw new la.i_2(0);
    }
}
