/*
 * Coroutine body that writes its Boolean argument into the view model's mutablePlaying holder and
 * completes at once. create unboxes the argument into flag, so a non-Boolean argument fails with
 * ClassCastException and a null one fails with NullPointerException.
 */
package app.events2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl;

public final class SetDialogFlag extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LoggedInRootViewModelImpl viewModel;
    public boolean flag;

    public SetDialogFlag(LoggedInRootViewModelImpl loggedInRootViewModelImpl, Continuation continuation) {
        super(2, continuation);
        viewModel = loggedInRootViewModelImpl;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        SetDialogFlag result = new SetDialogFlag(viewModel, completion);
        result.flag = ((Boolean) obj).booleanValue();
        return result;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing and reboxing the first argument before create rejects null or non-Boolean input
        // at this point.
        return ((SetDialogFlag) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Stops on a failed resumption before the holder changes.
        ResultKt.throwOnFailure(result);
        // Reads flag from the copy that create filled in; an instance built only by the
        // constructor would hold false.
        boolean flag = this.flag;
        Boolean valueOf = Boolean.valueOf(flag);
        viewModel.mutablePlaying.setValue(valueOf);
        return Unit.INSTANCE;
    }
}
