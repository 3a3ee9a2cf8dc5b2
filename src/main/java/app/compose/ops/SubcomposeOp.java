/*
 * Runs a nested ChangeListHolder against the same slot writer and remember manager, and that queue
 * clears itself afterwards. When the second argument holds a positive count, the applier is
 * wrapped in B.e1_2 with that count; a null holder or a non-positive count passes the applier as
 * it is. A given change list is wrapped together with the slot writer, and a null one stays null.
 */
package app.compose.ops;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class SubcomposeOp extends kb.d_2 {
    public static final SubcomposeOp INSTANCE;

    static {
        SubcomposeOp subcomposeOp = new SubcomposeOp(0, 2, 1);
        INSTANCE = subcomposeOp;
    }

    public SubcomposeOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        ChangeListHolder changes = (ChangeListHolder) args.g(0);
        u0.d_2 anchor = (u0.d_2) args.g(1);
        int count = (anchor != null ? anchor.a : 0);
        changes.execute(count > 0 ? new B.e1_2(applier, count) : applier,
                slots,
                rememberManager,
                changeList != null ? new app.closures.D_2(changeList, 1, slots) : null);
    }
}
