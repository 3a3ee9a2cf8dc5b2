/*
 * Suspend function body that hands work for the view model and interactor to a new
 * StreamInteractorCoroutine. create keeps the receiver as scope. invokeSuspend passes that scope,
 * Mf.a_2.c, null, the new coroutine and 2 to ac.E_2.y. StreamCollectorsLambda builds one of these
 * with a null continuation and passes it to ac.E_2.y.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor;

public final class LaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoStreamChatInteractor interactor;
    public final VideoStreamViewModel viewModel;

    /**
     * Set by create from the receiver. invokeSuspend casts it to CoroutineScope, so a receiver of
     * any other type fails there with ClassCastException.
     */
    public Object scope;

    public LaunchCoroutine(
            Continuation continuation,
            VideoStreamChatInteractor interactor,
            VideoStreamViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.interactor = interactor;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        LaunchCoroutine launch = new LaunchCoroutine(
                continuation,
                interactor,
                viewModel);

        launch.scope = receiver;
        return launch;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Unlike the sibling bodies, this one passes the receiver to create without a
        // CoroutineScope cast; the cast happens later, in invokeSuspend.
        return (
                (LaunchCoroutine)
                create(receiver, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);
        // No suspension point follows, so this body returns Unit as soon as ac.E_2.y returns.
        ac.E_2.y(
                (CoroutineScope) scope,
                Mf.a_2.c,
                null,
                new StreamInteractorCoroutine(
                        null,
                        interactor,
                        viewModel),
                2);

        return Unit.INSTANCE;
    }
}
