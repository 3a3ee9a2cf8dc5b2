/*
 * Suspend lambda that takes a Boolean and returns it unchanged, never suspending. Each invoke goes
 * through create, which copies the unboxed argument into a new instance, and then runs
 * invokeSuspend on that instance, so calls do not share the value field.
 */
package app.post.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import result.ResultKt;

public final class BooleanPassCollector extends SuspendLambda implements Function2 {
    public boolean value;

    public BooleanPassCollector(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        BooleanPassCollector collector = new BooleanPassCollector(2, completion);
        collector.value = ((Boolean) obj).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((BooleanPassCollector) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here instead of being passed on.
        ResultKt.throwOnFailure(value);
        return Boolean.valueOf(this.value);
    }
}
