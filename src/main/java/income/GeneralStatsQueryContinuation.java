/*
 * A coroutine body run with a search query string. It first replaces the stats view state with an
 * updated copy. It then cancels the previously stored search job, if any, and launches a
 * SearchSubscribersJob for the query on the view model's scope with the main dispatcher. The new
 * job is stored in vm.job, so the next call cancels it before starting its own.
 */
package income;

import androidx.lifecycle.ViewModelKt;

import async.CoroutineLauncher;
import async.Job3;

import concurrency.AppSchedulers;

import coroutineimpl.SuspendLambda;
import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.collections.J_2;
import kotlin.jvm.functions.Function2;

import resultutil.ResultKt;

import app.channel.MutableStateFlow;

import app.events4.GeneralStatsActivityViewState;

import to.telnetor.android.ui.income.viewmodels.events.GeneralStatsEventsViewModel;

public final class GeneralStatsQueryContinuation extends SuspendLambda implements Function2 {

    /**
     * The query string given to create; invokeSuspend casts it back to String.
     */
    public Object query;

    public final GeneralStatsEventsViewModel viewModel;

    public GeneralStatsQueryContinuation(GeneralStatsEventsViewModel viewModel,
                                         Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        GeneralStatsQueryContinuation c = new GeneralStatsQueryContinuation(viewModel, continuation);

        c.query = obj;

        return c;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GeneralStatsQueryContinuation) create((String) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        String query = (String) this.query;

        GeneralStatsEventsViewModel vm = viewModel;

        MutableStateFlow flow = vm.statsState;

        // Retry until the state update is applied atomically
        while (true) {
            Object oldValue = flow.getValue();

            // The copy is rebuilt from a freshly read value on every try, passing J_2.a, two nulls
            // and the mask 6 to copy.
            Object update = GeneralStatsActivityViewState.copy((GeneralStatsActivityViewState) oldValue,
                    J_2.a, null, null, 6);

            // If another writer changed the flow between getValue and here, compareAndSet fails
            // and the loop retries, so a concurrent update is never overwritten.
            if (flow.compareAndSet(oldValue, update)) {
                break;
            }
        }

        Job3 job = vm.job;

        // Null when no job has been stored yet, so there is nothing to cancel.
        if (job != null) {
            job.cancel(null);
        }

        SearchSubscribersJob searchJob = new SearchSubscribersJob(vm, query, null);

        vm.job = CoroutineLauncher.launch(ViewModelKt.getViewModelScope(vm), AppSchedulers.mainDispatcher,
                null, searchJob, 2);

        return Unit.INSTANCE;
    }
}
