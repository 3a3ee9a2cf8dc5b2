/*
 * An operation with one int count that works on the last count slots of the group at the writer's
 * v. It first visits those slots, handing C0_2 values to the remember manager and calling e on
 * s0_2 values. It then passes the start, count and group to I, and pulls i back by count when i is
 * at or past the group's first slot.
 */
package app.compose.ops;

import I2.k_2;
import m0.C0_2;
import m0.K0_2;
import m0.c_2;
import m0.s0_2;
import m0.t_2;
import u0.h_2;

public final class RemoveNodeOp extends kb.d_2 {
    public static final RemoveNodeOp INSTANCE;

    static {
        RemoveNodeOp removeNodeOp = new RemoveNodeOp(1, 0, 2);
        INSTANCE = removeNodeOp;
    }

    public RemoveNodeOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        int count = args.f(0);
        int nodeIndex = slots.v;
        int startSlot = slots.M(slots.b_2, slots.r(nodeIndex));
        int endSlot = slots.g(slots.b_2, slots.r(nodeIndex + 1));
        // Starts at endSlot - count but never before the group's first slot. For example, slots 10
        // to 15 with count 3 visits 12, 13 and 14.
        int i = Math.max(startSlot, endSlot - count);
        while (true) {
            int slot = i;
            if (slot < endSlot) {
                Object node = slots.c[slots.h(slot)];
                if (node instanceof C0_2) {
                    rememberManager.e((C0_2) node);
                } else if (node instanceof s0_2) {
                    ((s0_2) node).e();
                }
                i = slot + 1;
            } else {
                // A count of zero or less, or a count larger than the group's slots, is reported
                // through t_2.c.
                if (count <= 0) {
                    t_2.c("Check failed");
                }
                int group = slots.v;
                int firstSlot = slots.M(slots.b_2, slots.r(group));
                int removeStart = slots.g(slots.b_2, slots.r(group + 1)) - count;
                if (removeStart < firstSlot) {
                    t_2.c("Check failed");
                }
                slots.I(removeStart, count, group);
                int index = slots.i;
                // For example, i at 14 with count 3 and firstSlot 10 becomes 11.
                if (index >= firstSlot) {
                    slots.i = index - count;
                }
                return;
            }
        }
    }
}
