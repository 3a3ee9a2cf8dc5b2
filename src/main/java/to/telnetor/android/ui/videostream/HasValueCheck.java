/*
 * Suspend function body that reports whether it was handed a Result at all. create stores the
 * receiver in result. invoke casts the receiver to Result before creating a fresh instance.
 * invokeSuspend returns true when that stored receiver is non-null and false when it is null.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HasValueCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    public HasValueCheck(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        HasValueCheck check = new HasValueCheck(2, continuation);
        check.result = receiver;
        return check;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // A receiver that is neither null nor a Result makes this cast throw ClassCastException.
        return (
                (HasValueCheck)
                create((Result) receiver, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);
        return (((Result) this.result) != null);
    }
}
