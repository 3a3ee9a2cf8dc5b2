/*
 * Suspend block that, run in a coroutine scope, starts child coroutines for one player controller
 * and view state and returns without waiting for them. It always launches an ObserveStateAction
 * and an AwaitFlowCoroutine, and launches a ControlsReattachJob between them only when the
 * controller is a VkPlayerSource. The scope arrives through create, which copies the controller
 * and view into a new instance.
 */
package app.videoview;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.coroutinescope.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchChildrenLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final VideoPlayerController source;
    public final VideoViewState view;

    public LaunchChildrenLambda(VideoPlayerController videoPlayerController, VideoViewState videoViewState, Continuation continuation) {
        super(2, continuation);
        this.source = videoPlayerController;
        this.view = videoViewState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LaunchChildrenLambda launchChildrenLambda = new LaunchChildrenLambda(this.source, this.view, continuation);
        launchChildrenLambda.scope = obj;
        return launchChildrenLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchChildrenLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineLauncher.launch(coroutineScope, null, null, new ObserveStateAction(this.source, this.view, null), 3);
        VideoPlayerController videoPlayerController = this.source;
        // This type check gates the reattach job; other controller types get only the other two
        // children.
        if (videoPlayerController instanceof VkPlayerSource) {
            CoroutineLauncher.launch(coroutineScope, null, null, new ControlsReattachJob(videoPlayerController, this.view, null), 3);
        }
        CoroutineLauncher.launch(coroutineScope, null, null, new AwaitFlowCoroutine(this.source, this.view, null), 3);
        // Returns right after issuing the launches without awaiting any of them.
        return Unit.INSTANCE;
    }
}
