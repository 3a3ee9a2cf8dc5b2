/*
 * Wraps one list-to-value step as a Kotlin suspend lambda of arity two. Invoke builds a fresh
 * instance bound to the incoming list and runs invokeSuspend at once, which hands that list to
 * d_2.K and returns its result directly without suspending.
 */
package app.chat.work;

import com.bumptech.glide.d_2;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ListMapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;

    public ListMapContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Arity 2 matches the Function2 shape, and each create call returns a new instance, so the
        // stored list belongs to that one call.
        ListMapContinuation listMapContinuation = new ListMapContinuation(2, completion);
        listMapContinuation.value = value;
        return listMapContinuation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ListMapContinuation) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before the stored list is read.
        ResultKt.throwOnFailure(result);
        Object mapped = d_2.K((List) this.value);
        return mapped;
    }
}
