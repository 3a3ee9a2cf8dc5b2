/*
 * A change-list operation that stores one value in the slot table at a position derived from an
 * anchor, and only when n_2 is zero. Before the write it saves the writer's i and j positions, and
 * afterwards it puts them back.
 */
package app.compose.ops;

import I2.k_2;
import m0.C0_2;
import m0.K0_2;
import m0.a_2;
import m0.c_2;
import m0.t_2;
import u0.h_2;

public final class AppendSlotOp extends kb.d_2 {
    public static final AppendSlotOp INSTANCE;

    static {
        AppendSlotOp appendSlotOp = new AppendSlotOp(0, 2, 1);
        INSTANCE = appendSlotOp;
    }

    public AppendSlotOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        a_2 anchor = (a_2) args.g(0);
        Object value = args.g(1);
        // Values of type C0_2 are also passed to the remember manager's e and d members before
        // they are stored.
        if (value instanceof C0_2) {
            rememberManager.e.c((C0_2) value);
            rememberManager.d.a((C0_2) value);
        }
        if (slots.n_2 != 0) {
            t_2.c("Can only append a slot if not current inserting");
        }
        int currentGroup = slots.i;
        int currentSlot = slots.j;
        int insertIndex = slots.c(anchor);
        int anchorIndex = slots.g(slots.b_2, slots.r(insertIndex + 1));
        slots.i = anchorIndex;
        slots.j = anchorIndex;
        slots.w(1, insertIndex);
        // One slot is added at anchorIndex, so saved positions at or after it move up by one. With
        // anchorIndex 5, a saved 7 becomes 8 and a saved 4 stays 4.
        if (currentGroup >= anchorIndex) {
            currentGroup++;
            currentSlot++;
        }
        slots.c[anchorIndex] = value;
        slots.i = currentGroup;
        slots.j = currentSlot;
    }
}
