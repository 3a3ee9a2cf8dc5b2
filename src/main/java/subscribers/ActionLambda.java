/*
 * Function2 that renders one of two subscriber-filter screens with the captured navigation
 * controller, view model and two actions. switching_field picks the screen: case 0 draws
 * RootScreen, and every other value draws SortByScreen. Both get the caller's composer, and the
 * call returns Unit.
 */
package subscribers;

import app.compose.ComposableLambdas;
import app.compose.Composer;
import app.db.SubscribersViewModel;
import app.navigation.NavController;
import app.screens.SubscriberFilterScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final /* synthetic */ Function0 $backAction;
    public final /* synthetic */ Function0 $shareAction;
    public final /* synthetic */ SubscribersViewModel $state;
    public final /* synthetic */ NavController $navController;
    /**
     * Only 0 is tested, so any other value, not just 1, leads to the sort screen.
     */
    public final /* synthetic */ int switching_field;

    /**
     * flags is not stored; only i becomes switching_field.
     */
    public ActionLambda(NavController controller, SubscribersViewModel model, Function0 action, Function0 action2, int flags, int i) {
        this.switching_field = i;
        this.$navController = controller;
        this.$state = model;
        this.$backAction = action;
        this.$shareAction = action2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.switching_field) {
            case 0: {
                Composer current = (Composer) composer;
                // changedBits(1) is passed in place of the caller's changed argument, which is
                // never read.
                int changedBits = ComposableLambdas.changedBits(1);
                SubscriberFilterScreens.RootScreen($navController, $state, $backAction, $shareAction, current, changedBits);
                return Unit.INSTANCE;
            }
            default: {
                Composer current = (Composer) composer;
                int changedBits = ComposableLambdas.changedBits(1);
                SubscriberFilterScreens.SortByScreen($navController, $state, $backAction, $shareAction, current, changedBits);
                return Unit.INSTANCE;
            }
        }
    }
}
