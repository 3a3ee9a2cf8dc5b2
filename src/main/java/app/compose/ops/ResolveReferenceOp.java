/*
 * An operation with one s0_2 argument that looks it up in the remember manager's i map when that
 * map exists. On a hit, the manager's current e is added to the j list, which is created on first
 * use, and e is then replaced by the found pair's b.
 */
package app.compose.ops;

import java.util.ArrayList;

import I2.k_2;
import m0.K0_2;
import m0.c_2;
import m0.s0_2;
import u0.h_2;

public final class ResolveReferenceOp extends kb.d_2 {
    public static final ResolveReferenceOp INSTANCE;

    static {
        ResolveReferenceOp resolveReferenceOp = new ResolveReferenceOp(0, 1, 1);
        INSTANCE = resolveReferenceOp;
    }

    public ResolveReferenceOp(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }

    @Override
    public final void c(k_2 args, c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        s0_2 anchor = (s0_2) args.g(0);
        y.G_2 pending = rememberManager.i;
        // A null map or a null lookup result leaves the manager unchanged.
        u0.e_2 resolvedPair = pending != null ? (u0.e_2) pending.g(anchor) : null;
        if (resolvedPair != null) {
            ArrayList nestedContexts = rememberManager.j;
            if (nestedContexts == null) {
                nestedContexts = new ArrayList();
                rememberManager.j = nestedContexts;
            }
            nestedContexts.add(rememberManager.e);
            rememberManager.e = resolvedPair.b;
        }
    }
}
