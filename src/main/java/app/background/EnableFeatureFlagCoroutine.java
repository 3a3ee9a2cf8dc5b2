/*
 * Coroutine body that schedules an app update check with the argument true and then finishes. It
 * has no suspension points, so invokeSuspend completes in a single call.
 */
package app.background;

import scope.CoroutineScope;

import app.media.MediaJobHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import result.ResultKt;

import continuation.Continuation;

import coroutines.SuspendLambda;

public final class EnableFeatureFlagCoroutine extends SuspendLambda implements Function2 {
    public EnableFeatureFlagCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EnableFeatureFlagCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EnableFeatureFlagCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, so the scheduling step is
        // skipped in that case.
        ResultKt.throwOnFailure(obj);
        MediaJobHelper.scheduleAppUpdateCheck(true);
        return Unit.a;
    }
}
