/*
 * Runs one launch of an ActivityResultLauncher as a two-argument suspend lambda for a coroutine
 * scope. invoke builds a fresh copy through create and runs invokeSuspend at once. The body never
 * suspends: it takes the launcher from the e field of the captured a_2 state and passes the
 * state's a value to the launcher's a method.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import q6.a_2;
import activity.result.ActivityResultLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
public final class ActivityLauncherCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set at construction and passed into each copy that create makes, so every copy works on the
     * same a_2 object.
     */
    public final a_2 permissionState;

    public ActivityLauncherCoroutine(a_2 permissionState, Continuation continuation) {
        super(2, continuation);
        this.permissionState = permissionState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActivityLauncherCoroutine(this.permissionState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivityLauncherCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        a_2 state = this.permissionState;
        ActivityResultLauncher launcher = state.e;
        Unit unit = null;
        // A null launcher leaves unit null, and that turns into the IllegalStateException below
        // rather than a silent no-op.
        if (launcher != null) {
            launcher.a(state.a);
            unit = Unit.INSTANCE;
        }
        if (unit != null) {
            return unit;
        }
        throw new IllegalStateException("ActivityResultLauncher cannot be null".toString());
    }
}
