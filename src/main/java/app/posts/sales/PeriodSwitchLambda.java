/*
 * Deferred composable call chosen by switchId. A value of 0 renders SharedHelpers.ProfileActions,
 * and any other value renders SharedHelpers.ContentSection; both receive the same captured
 * controller, logger and two callbacks, plus the composer from invoke.
 */
package app.posts.sales;

import b4.E_2;

import app.shared2.SharedHelpers;

import com.google.firebase.messaging.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PeriodSwitchLambda implements Function2 {
    public final int switchId;

    public final E_2 navController;
    public final q_2 logger;
    public final Function0 onPrimary;
    /**
     * Passed in the fourth position to either helper, right after onPrimary, so swapping the two
     * constructor arguments swaps which callback each helper receives.
     */
    public final Function0 onSecondary;

    public PeriodSwitchLambda(E_2 navController, q_2 logger, Function0 onPrimary, Function0 onSecondary, int flags, int switchId) {
        this.switchId = switchId;
        this.navController = navController;
        this.logger = logger;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.switchId) {
            case 0:
                int profileFlags = m0.b.D(1);
                SharedHelpers.ProfileActions(this.navController, this.logger, this.onPrimary, this.onSecondary, (m0.Composer) composer, profileFlags);
                return Unit.a;
            default:
                // As in the other branch, flags come only from m0.b.D(1) and not from the changed
                // argument of invoke.
                int contentFlags = m0.b.D(1);
                SharedHelpers.ContentSection(this.navController, this.logger, this.onPrimary, this.onSecondary, (m0.Composer) composer, contentFlags);
                return Unit.a;
        }
    }
}
