/*
 * Binds a stats events view model to small no-argument actions: kind 0 sends the reset-period
 * event and kind 1 sends the default no-period event. Any other kind returns a new
 * CursorPageWindow built from the view model's eventsSource and database instead of Unit, creating
 * a fresh window on every call.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.chatlist.CursorPageWindow;
import contacts.ui.Mapper;
import income.NoPeriod;
import income.ResetPeriodFilter;

import to.telnetor.android.ui.income.viewmodels.events.GeneralStatsEventsViewModel;

public final class StatsEventSupplier implements Function0 {
    public final int kind;
    public final GeneralStatsEventsViewModel viewModel;

    public StatsEventSupplier(GeneralStatsEventsViewModel gesvm, int kind) {
        this.kind = kind;
        viewModel = gesvm;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                viewModel.handleEvent(ResetPeriodFilter.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                viewModel.handleEvent(NoPeriod.DEFAULT);
                return Unit.INSTANCE;
        }
        GeneralStatsEventsViewModel vm = this.viewModel;
        return new CursorPageWindow(vm.eventsSource, new Mapper(2), vm.database, (byte)0);
    }
}
