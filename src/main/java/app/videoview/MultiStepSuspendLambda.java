/*
 * A three-argument suspend lambda that serves three uses, picked by kind, each with a different
 * owner type. c ignores its first two arguments, builds a fresh instance with the same owner and
 * kind bound to the given continuation, and runs it at once. invokeSuspend then acts on the owner:
 * kind 0 calls onPress on a ReadOnlyState, kind 1 only calls getClass on a CollectTarget, and any
 * other kind sets field a of a ya.F_2 to true. Every kind returns Unit without suspending.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import targets.CollectTarget;

public final class MultiStepSuspendLambda extends SuspendLambda implements xa.l_2 {
    public final int kind;
    public final Object owner;

    public MultiStepSuspendLambda(Object owner, Continuation completion, int kind) {
        // The arity of 3 matches the three arguments that c receives.
        super(3, completion);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object c(Object first, Object second, Object third) {
        switch(this.kind) {
            case 0: {
                F.a1 pressScope = (F.a1) first;
                long offset = ((E0.b) second).a;
                Continuation continuation = (Continuation) third;
                // The owner is cast to the type for its kind here, so a mismatched owner fails
                // with ClassCastException before the body runs.
                return new MultiStepSuspendLambda(((ReadOnlyState) this.owner), continuation, 0).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                dc.j_2 collector = (dc.j_2) first;
                Throwable cause = (Throwable) second;
                Continuation continuation = (Continuation) third;
                return new MultiStepSuspendLambda(((CollectTarget) this.owner), continuation, 1).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                dc.j_2 collector = (dc.j_2) first;
                Throwable cause = (Throwable) second;
                Continuation continuation = (Continuation) third;
                return new MultiStepSuspendLambda(((ya.F_2) this.owner), continuation, 2).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Object target = this.owner;
        switch(kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                O5.e_2.Y(result);
                ((ReadOnlyState) target).onPress();
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                O5.e_2.Y(result);
                ((CollectTarget) target).getClass();
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                O5.e_2.Y(result);
                ((ya.F_2) target).a = true;
                return Unit.INSTANCE;
            }
        }
    }
}
