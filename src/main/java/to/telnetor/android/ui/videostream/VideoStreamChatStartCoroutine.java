/*
 * Creates one MutableStateFlow that starts at null and shares it between a VideoStreamCollector
 * and a VideoStreamChannelCollector. Each collector is handed to ac.E_2.y together with the scope
 * received through create. The channel and the view model reach the second collector, and the view
 * model alone reaches the first. The body does not suspend; it returns Unit right after both
 * hand-offs.
 */
package to.telnetor.android.ui.videostream;

import kotlin.ResultKt;
import Zj.x_2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class VideoStreamChatStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final VideoStreamViewModel viewModel;
    public final x_2 channel;

    public VideoStreamChatStartCoroutine(VideoStreamViewModel viewModel, x_2 channel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.channel = channel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        VideoStreamChatStartCoroutine coroutine = new VideoStreamChatStartCoroutine(this.viewModel, this.channel, continuation);
        // invokeSuspend reads the scope from this field, so invoke must go through create rather
        // than calling the body directly.
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VideoStreamChatStartCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // A new flow is made on every run. This shared flow is the only state the two collectors
        // have in common.
        MutableStateFlow connectionState = StateFlowKt.MutableStateFlow(null);
        VideoStreamViewModel viewModel = this.viewModel;
        ac.E_2.y(scope, null, null, new VideoStreamCollector(viewModel, connectionState, null), 3);
        ac.E_2.y(scope, null, null, new VideoStreamChannelCollector(connectionState, this.channel, viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
