package app.feed.ui;

import app.channel.LazyVideoHolder;
import app.feed.filter.FeedFilterEvent;
import app.ui.helpers.AppHelpers;
import app.ui.paging.FlowRetryWrapper;

import androidx.lifecycle.ViewModelKt;

import ac.E_2;
import ac.O_2;

import concurrency.AppSchedulers;

import feed.coroutines.FeedResetCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel;

/**
 * The return value depends on kind. Kinds 0 and 1 return Unit, and the rest return the result
 * of launchWithTimeout (the feed's cursor factory, once kind 2, is FeedWindowFactory). Callers must know which
 * kind they hold.
 */
public final class ViewModelAction implements Function0 {
    public final int kind;
    public final FeedScreenViewModel viewModel;


    public ViewModelAction(FeedScreenViewModel model, int i) {
        kind = i;
        viewModel = model;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                viewModel.feedViewModelState.b(FeedFilterEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                FeedScreenViewModel vm = viewModel;
                // Throws NullPointerException before anything is launched if viewModel is null.
                vm.getClass();
                // The reset is tied to the view model's scope and the main dispatcher, not to the
                // caller's scope.
                E_2.y(ViewModelKt.getViewModelScope(vm), AppSchedulers.mainDispatcher, null, new FeedResetCoroutine(vm, null), 2);
                return Unit.INSTANCE;
            default:
                vm = viewModel;
                // Reads the holder at call time. The cast fails if holderFlow holds another type.
                LazyVideoHolder value = (LazyVideoHolder) vm.feedUseCase.holderFlow.getValue();
                FlowRetryWrapper timeout = new FlowRetryWrapper(value, vm, 3);
                return AppHelpers.launchWithTimeout(timeout, P6.e_2.G(ViewModelKt.getViewModelScope(vm), O_2.a));
        }
    }


}
