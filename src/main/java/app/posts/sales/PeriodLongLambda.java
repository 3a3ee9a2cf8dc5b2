/*
 * Deferred composable call that passes the captured navigation controller, logger, callback, start
 * time and end time to SharedHelpers.TimeRangeRow, together with the composer given to invoke.
 * Both switch branches make the same call, so the value of switchId does not change what is
 * rendered.
 */
package app.posts.sales;

import b4.E_2;

import app.shared2.SharedHelpers;

import com.google.firebase.messaging.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PeriodLongLambda implements Function2 {
    public final int switchId;

    public final E_2 navController;
    public final q_2 logger;
    public final Function0 onPrimary;
    /**
     * startTime and endTime are passed through exactly as given, and nothing here checks that one
     * comes before the other.
     */
    public final long startTime;
    public final long endTime;

    public PeriodLongLambda(E_2 navController, q_2 logger, Function0 onPrimary, long startTime, long endTime, int flags, int switchId) {
        this.switchId = switchId;
        this.navController = navController;
        this.logger = logger;
        this.onPrimary = onPrimary;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.switchId) {
            case 0:
                // Flags come from m0.b.D(1) alone. The changed argument of invoke plays no part in
                // either branch.
                int rowFlags = m0.b.D(1);
                SharedHelpers.TimeRangeRow(this.navController, this.logger, this.onPrimary, this.startTime, this.endTime, (m0.Composer) composer, rowFlags);
                return Unit.a;
            default:
                int otherRowFlags = m0.b.D(1);
                SharedHelpers.TimeRangeRow(this.navController, this.logger, this.onPrimary, this.startTime, this.endTime, (m0.Composer) composer, otherRowFlags);
                return Unit.a;
        }
    }
}
