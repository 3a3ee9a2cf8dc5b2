/*
 * Wraps one OpQueue created at construction. execute forwards all four arguments unchanged, so the
 * queue runs and then clears itself.
 */
package app.compose.ops;

import m0.K0_2;
import m0.c_2;
import u0.h_2;

public final class ChangeListHolder extends M5.n {
    public final OpQueue changes;

    public ChangeListHolder() {
        OpQueue opQueue = new OpQueue();
        this.changes = opQueue;
    }

    public final void execute(c_2 applier, K0_2 slots, h_2 rememberManager, ItemProvider changeList) {
        this.changes.execute(applier, slots, rememberManager, changeList);
    }
}
