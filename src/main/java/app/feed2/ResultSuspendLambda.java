/*
 * Coroutine body that loads the PhotoEntity for the owning DataLoader's key from the app database,
 * and falls back to the default photo. create gives each launch a fresh instance with the same
 * owner. invoke builds that instance and runs invokeSuspend at once. Neither DAO call takes a
 * continuation, so the body never returns COROUTINE_SUSPENDED and its value comes back directly.
 */
package app.feed2;

import app.cache.entities.PhotoEntity;
import app.pririnex.log.CrashReporter;
import app.pririnex.log.ReportFilter;
import app.common.ResultKt;
import app.ui.helpers.AppDependencies;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResultSuspendLambda extends SuspendLambda implements Function2 {
    public final DataLoader owner;

    public ResultSuspendLambda(DataLoader dataLoader, Continuation continuation) {
        super(2, continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResultSuspendLambda(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResultSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PhotoEntity photoEntity;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            photoEntity = AppDependencies.getAppDatabase().photoDao().getPhoto(this.owner.key);
        } catch (Exception e) {
            ReportFilter reportFilter = CrashReporter.defaultFilter;
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter);
            photoEntity = null;
        }
        // Falls back to the default entry when the lookup fails or finds nothing.
        if (photoEntity == null) {
            // This second lookup is outside the try block, so any exception it throws reaches the
            // caller.
            return AppDependencies.getAppDatabase().photoDao().getDefaultPhoto();
        }
        return photoEntity;
    }
}
