package app.ui.paging;

import ac.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import oa.Continuation;
import app.coroutine2.CoroutineSingletons;
import qa.SuspendLambda;

import to.telnetor.android.ui.video.VideosViewModel;

/**
 * Runs the pending recently-watched update on the video DAO. There is no suspension point, so each
 * run finishes in one step.
 */
public final class VideosRefreshCoroutine extends SuspendLambda implements Function2 {
    public final VideosViewModel viewModel;

    public VideosRefreshCoroutine(VideosViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is dropped. Only the view model carries over to the new instance.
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
        this.viewModel.database.videoFileDao().runPendingRecentlyWatchedUpdate();
        return Unit.INSTANCE;
    }
}
