/*
 * Coroutine body that stores an int progress in the view model. It reads the current
 * BottomNavBarState, builds a new one with the same selectedTab and the given progress, and sets
 * it on mutableProgress. create narrows any Number argument with intValue.
 */
package app.events2;

import app.jobs.BottomNavBarState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl;

public final class SetPlaybackPosition extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LoggedInRootViewModelImpl viewModel;
    public int progress;

    public SetPlaybackPosition(LoggedInRootViewModelImpl loggedInRootViewModelImpl, Continuation continuation) {
        super(2, continuation);
        viewModel = loggedInRootViewModelImpl;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        SetPlaybackPosition result = new SetPlaybackPosition(viewModel, completion);
        // intValue truncates, so a Double of 3.7 becomes 3.
        result.progress = ((Number) obj).intValue();
        return result;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SetPlaybackPosition) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Fails before touching the view model if the coroutine was resumed with an error.
        ResultKt.throwOnFailure(result);
        // Reading the current state first keeps the selected tab: for tab 2 and progress 40 the
        // new state is BottomNavBarState(2, 40).
        BottomNavBarState newState = viewModel.getViewState();
        int selectedTab = newState.selectedTab;
        BottomNavBarState updatedState = new BottomNavBarState(selectedTab, progress);
        viewModel.mutableProgress.setValue(updatedState);
        return Unit.INSTANCE;
    }
}
