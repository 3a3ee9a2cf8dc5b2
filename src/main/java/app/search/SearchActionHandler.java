/*
 * Suspend lambda that processes one SearchAction for a SearchViewModel. Each call goes through
 * create, which makes a new instance for the same view model holding the incoming action.
 * invokeSuspend then runs once without suspending: a SearchState triggers performSearch, a
 * ClearAction is accepted with no effect, and anything else throws.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import exceptions.IllegalBranchException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import result.ResultKt;
import to.telnetor.android.ui.search.SearchViewModel;

public final class SearchActionHandler extends SuspendLambda implements Function2 {
    /**
     * Filled only by create; null on an instance made directly with the constructor.
     */
    public Object action;
    public final SearchViewModel viewModel;

    public SearchActionHandler(SearchViewModel searchViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SearchActionHandler searchActionHandler = new SearchActionHandler(this.viewModel, continuation);
        searchActionHandler.action = value;
        return searchActionHandler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast rejects non-SearchAction values with ClassCastException before any work.
        return ((SearchActionHandler)this.create(((SearchAction)value), ((Continuation)completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SearchAction searchAction = (SearchAction)this.action;
        if(searchAction instanceof SearchState) {
            SearchViewModel.performSearch(this.viewModel, ((SearchState)searchAction));
        }
        else if(!(searchAction instanceof ClearAction)) {
            // Reached for subtypes other than SearchState and ClearAction.
            throw new IllegalBranchException(0);
        }
        return Unit.INSTANCE;
    }
}
