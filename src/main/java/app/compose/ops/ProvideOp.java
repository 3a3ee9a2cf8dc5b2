/*
 * An operation with two object arguments, a value and a Function2, that passes both unchanged to
 * the applier's l method. It reads no int arguments and leaves the slot table untouched.
 */
package app.compose.ops;

import I2.k_2;
import kotlin.jvm.functions.Function2;
import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class ProvideOp extends kb.d_2 {
    public static final ProvideOp INSTANCE;

    static {
        ProvideOp provideOp = new ProvideOp(0, 2, 1);
        INSTANCE = provideOp;
    }

    public ProvideOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        Object values = args.g(0);
        Function2 content = (Function2) args.g(1);
        applier.l(values, content);
    }
}
