/*
 * An operation with one int argument, a count, that calls k() on the applier that many times.
 * OpBuilder.flushPending queues it with its pending skip count.
 */
package app.compose.ops;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class EndNodesOp extends kb.d_2 {
    public static final EndNodesOp INSTANCE;

    static {
        EndNodesOp endNodesOp = new EndNodesOp(1, 0, 2);
        INSTANCE = endNodesOp;
    }

    public EndNodesOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        int count = args.f(0);
        int i = 0;
        // A count of zero or less makes no calls.
        while (i < count) {
            applier.k();
            i++;
        }
    }
}
