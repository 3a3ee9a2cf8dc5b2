/*
 * An operation taking an index holder and a list. For each list item it calls the applier's b and
 * then m, at consecutive positions starting from the held index.
 */
package app.compose.ops;

import java.util.List;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class InsertValuesOp extends kb.d_2 {
    public static final InsertValuesOp INSTANCE;

    static {
        InsertValuesOp insertValuesOp = new InsertValuesOp(0, 2, 1);
        INSTANCE = insertValuesOp;
    }

    public InsertValuesOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        int insertIdx = ((u0.d_2) args.g(0)).a;
        List values = (List) args.g(1);
        int count = values.size();
        int i = 0;
        // Item i goes to insertIdx + i, so with insertIdx 3 and three items the positions are 3, 4
        // and 5. An empty list makes no calls.
        while (i < count) {
            Object item = values.get(i);
            applier.b(insertIdx + i, item);
            applier.m(insertIdx + i, item);
            i++;
        }
    }
}
