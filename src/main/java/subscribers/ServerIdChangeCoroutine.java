/*
 * Coroutine run for each new query string. It resets one field of the view model's filter state,
 * cancels any running search and launches a new search for the text. create stores the query on a
 * fresh instance and invoke runs it at once, so each query restarts the search.
 */
package subscribers;

import app.channel.MutableStateFlow;
import app.continuations.Continuation;
import app.coroutines.SuspendLambda;
import app.db.SubscribersViewModel;
import app.results.ResultChecks;
import app.scope.ScopeHolder;
import app.tasks.CoroutineLauncher;
import app.tasks.Job;
import app.tasks.JobSupport;
import concurrency.AppSchedulers;

import kotlin.Unit;
import kotlin.collections.J_2;
import kotlin.jvm.functions.Function2;

public final class ServerIdChangeCoroutine extends SuspendLambda implements Function2 {
    public Object query;
    public final /* synthetic */ SubscribersViewModel this$0;

    public ServerIdChangeCoroutine(SubscribersViewModel model, Continuation continuation) {
        super(2, continuation);
        this.this$0 = model;
    }

    @Override
    public final Continuation create(Object other, Continuation continuation) {
        final ServerIdChangeCoroutine continuation2 = new ServerIdChangeCoroutine(this.this$0, continuation);
        continuation2.query = other;
        return continuation2;
    }

    @Override
    public final Object invoke(Object query, Object continuation) {
        return ((ServerIdChangeCoroutine) create((String) query, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        String text = (String) this.query;
        SubscribersViewModel model = this.this$0;
        MutableStateFlow state = (MutableStateFlow) model.state;
        Object value;
        // Mask 30 (binary 11110) keeps every field except the first, which is set to J_2.a. The
        // compare-and-set loop retries if another writer changed the state in the meantime.
        while (!state.compareAndSet(value = state.getValue(), SubscribersFilterViewState.copy((SubscribersFilterViewState) value, J_2.a, null, null, null, null, 30))) {
            // retry until the update is applied
        }
        // The previous search is cancelled first, so searchJob holds only the job for the latest
        // query.
        Job searchJob = (JobSupport) model.searchJob;
        if (searchJob != null) {
            searchJob.cancel(null);
        }
        // The search runs on AppSchedulers.dispatcher in the model's scope, and the job is stored
        // so the next query can cancel it.
        model.searchJob = CoroutineLauncher.launch((ScopeHolder) model.scope, AppSchedulers.dispatcher, null, new SubscribersSearchCoroutine(model, text, null), 2);
        return Unit.INSTANCE;
    }
}
