/*
 * An operation with one Function0 argument. It does not call the function itself but passes it to
 * c on the remember manager's g member. The applier, slot table and change list are unused.
 */
package app.compose.ops;

import I2.k_2;
import kotlin.jvm.functions.Function0;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class SideEffectOp extends kb.d_2 {
    public static final SideEffectOp INSTANCE;

    static {
        SideEffectOp sideEffectOp = new SideEffectOp(0, 1, 1);
        INSTANCE = sideEffectOp;
    }

    public SideEffectOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        Function0 effect = (Function0) args.g(0);
        rememberManager.g.c(effect);
    }
}
