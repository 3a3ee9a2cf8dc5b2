/*
 * Runs as a suspend lambda that logs an error-page analytics event for a captured Throwable. It
 * chooses the ErrorKind by checking the throwable in order: Se.f_2 instances count as
 * server_error, anything matching the network-error check counts as connection_lost, and
 * everything else counts as common. invoke creates a fresh instance bound to the given
 * continuation and runs its body straight away. There are no suspension points, so it completes in
 * a single step and returns Unit.
 */
package app.ui6;

import app.analytics.AnalyticsEvents;
import app.analytics.ErrorKind;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ThrowableReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Throwable error;

    public ThrowableReportCoroutine(Throwable error, Continuation completion) {
        super(2, completion);
        this.error = error;
    }

    @Override
    public final Continuation create(Object result, Continuation completion) {
        // The result argument is ignored. Each new coroutine instance carries only the same
        // captured throwable.
        return new ThrowableReportCoroutine(error, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance is created on each invoke, so repeated calls do not share coroutine
        // state.
        return ((ThrowableReportCoroutine) create(scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(result);

        // Reports which kind of failure the error page is shown for.
        Throwable throwable = error;
        // The order of the checks matters: a throwable that is an Se.f_2 is logged as server_error
        // even if the network check would also match it.
        if (throwable instanceof Se.f_2) {
            AnalyticsEvents.logErrorPage(ErrorKind.server_error);
        } else if (com.google.crypto.tink.shaded.protobuf.u0_2.isNetworkError(throwable)) {
            AnalyticsEvents.logErrorPage(ErrorKind.connection_lost);
        } else {
            AnalyticsEvents.logErrorPage(ErrorKind.common);
        }
        return Unit.INSTANCE;
    }
}
