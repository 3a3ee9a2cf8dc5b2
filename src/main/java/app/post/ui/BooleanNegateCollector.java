/*
 * Suspend lambda that takes a Boolean and returns its negation without ever suspending. invoke
 * builds a fresh copy through create, which stores the unboxed argument in value, and then runs
 * invokeSuspend on that copy.
 */
package app.post.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import result.ResultKt;

public final class BooleanNegateCollector extends SuspendLambda implements Function2 {
    public boolean value;

    public BooleanNegateCollector(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        BooleanNegateCollector collector = new BooleanNegateCollector(2, completion);
        collector.value = ((Boolean) obj).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((BooleanNegateCollector) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any result is produced.
        ResultKt.throwOnFailure(value);
        // For example, true in gives false out.
        return Boolean.valueOf(!this.value);
    }
}
