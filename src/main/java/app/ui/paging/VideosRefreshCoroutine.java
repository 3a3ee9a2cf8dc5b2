/*
 * Coroutine body that calls runPendingRecentlyWatchedUpdate on the view model's VideoFileDao and
 * completes in one step. create makes a fresh instance holding only the view model, since the
 * receiver scope is cast but not kept. invoke chains create with invokeSuspend(Unit), so each call
 * runs the update once.
 */
package app.ui.paging;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import to.telnetor.android.ui.video.VideosViewModel;

public final class VideosRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideosViewModel viewModel;

    public VideosRefreshCoroutine(VideosViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VideosRefreshCoroutine(this.viewModel, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((VideosRefreshCoroutine)this.create(((CoroutineScope)scope), ((Continuation)completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(result);
        // The DAO is fetched from viewModel.database on every run. An exception from the update is
        // not caught here.
        this.viewModel.database.videoFileDao().runPendingRecentlyWatchedUpdate();
        return Unit.INSTANCE;
    }
}
