/*
 * Suspend function body that clears the view model's reply target by passing null to
 * VideoStreamViewModel.setReplyMessage. ChatMessageActionCoroutine calls the same method with a
 * message for REPLY. create ignores its receiver and builds a fresh instance for the same view
 * model.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoStreamViewModel viewModel;

    public ResetChatCoroutine(VideoStreamViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        return new ResetChatCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // The receiver is cast to CoroutineScope and then ignored by create; a receiver of another
        // type still throws ClassCastException here.
        return (
                (ResetChatCoroutine)
                create((CoroutineScope) receiver, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);
        VideoStreamViewModel.setReplyMessage(viewModel, null);
        return Unit.INSTANCE;
    }
}
