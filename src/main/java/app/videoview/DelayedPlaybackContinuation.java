/*
 * Coroutine body that may hand a DelayedPreviewSetter for the owning FallbackPreviewController to
 * ac.E_2.y, together with the application scope. It never suspends and always finishes with Unit.
 * create copies owner and mode into a new instance bound to the given continuation, and invoke
 * runs that new instance at once.
 */
package app.videoview;

import app.ui.helpers.AppHelpers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DelayedPlaybackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final FallbackPreviewController owner;

    public DelayedPlaybackContinuation(FallbackPreviewController owner, int mode, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return new DelayedPlaybackContinuation(owner, mode, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((DelayedPlaybackContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failure, so nothing below runs in that
        // case.
        ResultKt.throwOnFailure(result);

        FallbackPreviewController controller = owner;
        // Only mode 1 with a non-null fallbackImage does anything; any other mode, or a null
        // image, returns Unit with no effect.
        if (controller.fallbackImage != null && this.mode == 1) {

            ac.E_2.y(AppHelpers.getApplicationInstance().appScope, null, null,
                    new DelayedPreviewSetter(controller), 3);
        }
        return Unit.INSTANCE;
    }
}
