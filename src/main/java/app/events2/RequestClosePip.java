/*
 * Coroutine body that posts CloseRequest.INSTANCE to the view model's mutableDismiss holder and
 * finishes without suspending. invoke makes a fresh copy bound to the given completion through
 * create, then runs that copy's body with Unit.
 */
package app.events2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl;

public final class RequestClosePip extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LoggedInRootViewModelImpl viewModel;

    public RequestClosePip(LoggedInRootViewModelImpl loggedInRootViewModelImpl, Continuation continuation) {
        super(2, continuation);
        viewModel = loggedInRootViewModelImpl;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RequestClosePip(viewModel, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, but the copy keeps only the view model.
        return ((RequestClosePip) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failed result, so nothing is posted in that
        // case.
        ResultKt.throwOnFailure(result);
        CloseRequest closeRequest = CloseRequest.INSTANCE;
        viewModel.mutableDismiss.setValue(closeRequest);
        return Unit.INSTANCE;
    }
}
