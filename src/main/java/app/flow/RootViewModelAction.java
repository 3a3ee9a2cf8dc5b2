/*
 * A no-argument action bound to a LoggedInRootViewModelImpl, with kind choosing one of five
 * effects. It can send a primary or secondary event, test whether seekCounter's h() is above zero,
 * build a ComplaintManager from the app database, or clear playbackJob and zero seekCounter.
 */
package app.flow;

import app.events2.ComplaintManager;
import app.events2.PrimaryRootEvent;
import app.events2.SecondaryRootEvent;

import kotlinx.coroutines.Job;
import androidx.lifecycle.b0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.helpers.AppHelpers;

import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl;

public final class RootViewModelAction implements Function0 {
    public final int kind;
    public final LoggedInRootViewModelImpl viewModel;

    public RootViewModelAction(LoggedInRootViewModelImpl loggedInRootViewModelImpl, int i) {
        this.kind = i;
        this.viewModel = loggedInRootViewModelImpl;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.handleEvent(PrimaryRootEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.handleEvent(SecondaryRootEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // Returns a Boolean rather than Unit, so callers using this kind must expect a
                // Boolean. An h() of 0 gives false and 1 gives true.
                return Boolean.valueOf(this.viewModel.seekCounter.h() > 0);
            case 3:
                return new ComplaintManager(AppHelpers.getAppDatabase(), b0_2.k(this.viewModel));
            default:
                // Cancel the running job and reset the counter.
                LoggedInRootViewModelImpl loggedInRootViewModelImpl = this.viewModel;
                // The field is cleared before a(null) is called on the old job, so a repeat call
                // finds null and only resets seekCounter through i(0).
                Job job = loggedInRootViewModelImpl.playbackJob;
                loggedInRootViewModelImpl.playbackJob = null;
                if (job != null) {
                    job.a(null);
                }
                loggedInRootViewModelImpl.seekCounter.i(0);
                return Unit.INSTANCE;
        }
    }
}
