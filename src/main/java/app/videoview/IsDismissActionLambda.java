/*
 * Suspend predicate over a PipDismissAction that finishes without suspending: DISMISS and
 * FULLSCREEN_DISMISS yield true, while HIDE and null yield false. create copies the argument into
 * a fresh instance and invoke runs that instance at once, so each call works on its own instance.
 */
package app.videoview;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.exceptions.IllegalBranchException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IsDismissActionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        IsDismissActionLambda isDismissActionLambda = new IsDismissActionLambda(2, continuation);
        isDismissActionLambda.value = obj;
        return isDismissActionLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be the Continuation; passing Unit starts the body.
        return ((IsDismissActionLambda) create((PipDismissAction) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value handed in is a failed Result.
        ResultKt.throwOnFailure(result);
        PipDismissAction action = (PipDismissAction) this.value;
        if (action == null) {
            return false;
        }
        switch (action) {
            case DISMISS:
            case FULLSCREEN_DISMISS:
                return true;
            case HIDE:
                return false;
            default:
                // Reached only by a PipDismissAction constant not listed above.
                throw new IllegalBranchException(0);
        }
    }

    public IsDismissActionLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
