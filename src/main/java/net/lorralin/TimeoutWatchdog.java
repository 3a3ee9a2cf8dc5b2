/*
 * Extends Oc.f_2 for one y_2 owner. k calls e(CANCEL) on the owner, then checks the connection's v
 * against its m. If v is at least m, it increments m, sets a deadline in w and schedules a kc.e_2
 * task through vc.d_2.c. throwIfTimedOut raises SocketTimeoutException when j() is true.
 */
package net.lorralin;

import java.net.SocketTimeoutException;

import kotlin.Unit;

import util.StringFormats;

import net.lorralin.c_2;
import net.lorralin.q_2;
import net.lorralin.y_2;

public final class TimeoutWatchdog extends Oc.f_2 {
    public final y_2 owner;

    public TimeoutWatchdog(y_2 owner) {
        this.owner = owner;
    }

    // On timeout: cancel the owner and schedule a ping unless one is still unanswered.
    @Override
    public final void k() {
        this.owner.e(c_2.CANCEL);
        q_2 connection = this.owner.b;
        // The check and the increment share the connection lock, so concurrent k calls cannot both
        // pass the check; when v is behind m, k returns without scheduling.
        synchronized (connection) {
            long received = connection.v;
            long sent = connection.m;
            if (received >= sent) {
                connection.m = sent + 1;
                // The deadline is one second (1,000,000,000 ns) past the current nanoTime.
                connection.w = System.nanoTime() + 1000000000;
                Unit unit = Unit.INSTANCE;
            } else {
                return;
            }
        }
        // Scheduling runs after the lock is released.
        vc.d_2.c(connection.h, StringFormats.concat(new StringBuilder(), connection.c, " ping"), 0L, new kc.e_2(27, connection), 6);
    }

    public final void throwIfTimedOut() throws SocketTimeoutException {
        if (j()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
