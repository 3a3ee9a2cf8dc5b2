/*
 * Function0 with two uses, chosen by switching_field. 0 applies the stats model's filter and
 * returns Unit. Any other value builds a CursorPageWindow over the model's page state, a Mapper(5)
 * and the app database.
 */
package subscribers;

import app.chatlist.CursorPageWindow;
import app.ui.helpers.AppHelpers;
import contacts.ui.Mapper;
import to.telnetor.android.ui.income.viewmodels.subscribers.SubscribersStatsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StatsLambda implements Function0 {
    public final /* synthetic */ SubscribersStatsViewModel model;
    public final /* synthetic */ int switching_field;

    public StatsLambda(SubscribersStatsViewModel subscribersStatsViewModel, int i) {
        this.switching_field = i;
        this.model = subscribersStatsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                this.model.applyFilter();
                return Unit.INSTANCE;
            default:
                // A new window is built on every call; nothing is cached here.
                return new CursorPageWindow(this.model.pageState, new Mapper(5), AppHelpers.getAppDatabase(), 0);
        }
    }
}
