package app.videoview;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Predicate coroutine that returns true only when the received Source is null.
 */
public final class NullCheckCoroutine extends SuspendLambda implements
             Function2<Object, Object, Object> {
    public Object value;

    public NullCheckCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NullCheckCoroutine coroutine = new NullCheckCoroutine(2, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is cast to Source, so a non-null value of another type throws
        // ClassCastException, while null passes through.
        return ((NullCheckCoroutine) create((Source) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState state = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return ((Source) this.value) == null;
    }
}
