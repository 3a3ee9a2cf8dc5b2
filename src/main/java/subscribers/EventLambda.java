/*
 * Function2 that renders the levels filter screen or the statuses filter screen with the captured
 * view model and navigation controller. switching_field 0 selects LevelsScreen and any other value
 * selects StatusesScreen. Both get the caller's composer and changedBits(1), and the call returns
 * Unit.
 */
package subscribers;

import app.compose.ComposableLambdas;
import app.compose.Composer;
import app.db.SubscribersViewModel;
import app.navigation.NavController;
import app.screens.SubscriberFilterScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EventLambda implements Function2 {
    public final /* synthetic */ SubscribersViewModel $state;
    public final /* synthetic */ NavController $navController;
    public final /* synthetic */ int switching_field;

    /**
     * flags is not stored; only i becomes switching_field.
     */
    public EventLambda(SubscribersViewModel model, NavController controller, int flags, int i) {
        this.switching_field = i;
        this.$state = model;
        this.$navController = controller;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int field = this.switching_field;
        Composer current = (Composer) composer;
        switch (field) {
            case 0: {
                // The changed argument from the caller is not used; changedBits(1) is passed
                // instead.
                int changedBits = ComposableLambdas.changedBits(1);
                SubscriberFilterScreens.LevelsScreen($state, $navController, current, changedBits);
                return Unit.INSTANCE;
            }
            default: {
                int changedBits = ComposableLambdas.changedBits(1);
                SubscriberFilterScreens.StatusesScreen($state, $navController, current, changedBits);
                return Unit.INSTANCE;
            }
        }
    }
}
