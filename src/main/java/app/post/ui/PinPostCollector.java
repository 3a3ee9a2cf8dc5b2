/*
 * Suspend lambda run in a coroutine scope that hands a pin request for one post to the view model.
 * It does not do the work itself. It launches a new PostPinCoroutine in the view model's own scope
 * on the default dispatcher and returns at once, so the launched job belongs to that scope rather
 * than to the calling coroutine.
 */
package app.post.ui;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.post.coroutines.PostPinCoroutine;

import concurrency.AppSchedulers;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import to.telnetor.android.ui.post.viewmodels.PostPinViewModel;

public final class PinPostCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PostPinViewModel viewModel;
    public final long postId;

    public PinPostCollector(PostPinViewModel viewModel, long postId, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.postId = postId;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The scope argument is not kept; the new copy needs only the captured view model and post
        // id.
        return new PinPostCollector(viewModel, postId, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PinPostCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        PostPinViewModel viewModel = this.viewModel;
        // getClass() here throws if the view model is null, before it is used.
        viewModel.getClass();
        // The launched job is neither awaited nor returned, so this lambda completes with Unit
        // while the pin work may still be running.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), AppSchedulers.defaultDispatcher, CoroutineStart.DEFAULT,
                new PostPinCoroutine(viewModel, postId, null));
        return Unit.INSTANCE;
    }
}
