/*
 * Suspend function body that starts the stream's collectors inside the coroutine scope it
 * receives. It hands four new bodies to ac.E_2.y in turn: a ChatEventCollector, a
 * StreamUpdateCollector, a LaunchCoroutine and a LoadStreamCoroutine2. Each is built with a null
 * continuation and shares the same view model and interactor. The stream id goes only to the chat
 * event and stream loading bodies. The body never suspends and returns Unit once the fourth call
 * returns.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor;

public final class StreamCollectorsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed only to ChatEventCollector; the other three bodies do not receive it.
     */
    public final cc.j_2 banRequest;
    public final String streamId;
    public final VideoStreamChatInteractor interactor;
    public final VideoStreamViewModel viewModel;

    /**
     * Set by create from the receiver; invokeSuspend casts it to CoroutineScope and reuses that
     * one scope for all four calls.
     */
    public Object scope;

    public StreamCollectorsLambda(
            VideoStreamViewModel viewModel,
            String streamId,
            VideoStreamChatInteractor interactor,
            cc.j_2 banRequest,
            Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.streamId = streamId;
        this.interactor = interactor;
        this.banRequest = banRequest;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        StreamCollectorsLambda lambda = new StreamCollectorsLambda(
                viewModel,
                streamId,
                interactor,
                banRequest,
                continuation);

        lambda.scope = receiver;
        return lambda;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return (
                (StreamCollectorsLambda)
                create((CoroutineScope) receiver, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;

        // Every call here passes null, null and 3. The LaunchCoroutine started below instead
        // passes Mf.a_2.c and 2 to ac.E_2.y for its own child.
        ac.E_2.y(
                scope,
                null,
                null,
                new ChatEventCollector(
                        viewModel,
                        streamId,
                        interactor,
                        banRequest,
                        null),
                3);

        ac.E_2.y(
                scope,
                null,
                null,
                new StreamUpdateCollector(
                        null,
                        interactor,
                        viewModel),
                3);

        ac.E_2.y(
                scope,
                null,
                null,
                new LaunchCoroutine(
                        null,
                        interactor,
                        viewModel),
                3);

        ac.E_2.y(
                scope,
                null,
                null,
                new LoadStreamCoroutine2(
                        viewModel,
                        streamId,
                        interactor,
                        null),
                3);

        return Unit.INSTANCE;
    }
}
