/*
 * Starts four child coroutines in the scope it is invoked with. They share one
 * PlayerInputController, one InAppPipOffsetData and one MutableChannel, and the first also gets
 * the StateHolder. The scope arrives through create, which copies the shared references into a
 * fresh instance and stores the scope there before invokeSuspend reads it.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import app.channel.MutableChannel;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StartSubscriptionsCoroutine extends SuspendLambda implements
             Function2<Object, Object, Object> {
    /**
     * Set only in create, so an instance built with the constructor alone leaves it null.
     */
    public Object scope;
    public final MutableChannel flowSource;
    public final PlayerInputController store;
    public final InAppPipOffsetData settings;
    public final StateHolder repository;

    public StartSubscriptionsCoroutine(StateHolder stateHolder, PlayerInputController storeInputController, InAppPipOffsetData offsetData, MutableChannel mutableChannel, Continuation continuation) {
        super(2, continuation);
        this.repository = stateHolder;
        this.store = storeInputController;
        this.settings = offsetData;
        this.flowSource = mutableChannel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartSubscriptionsCoroutine coroutine = new StartSubscriptionsCoroutine(this.repository, this.store, this.settings, this.flowSource, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartSubscriptionsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // All four launch calls use this same scope and pass 3 as the last argument. The method
        // returns Unit without joining or waiting on any of the jobs it started.
        CoroutineScope coroutinescope = (CoroutineScope) this.scope;
        CoroutineLauncher.launch(coroutinescope, null, null, new ScrollSettleCoroutine(this.settings, store, repository, null), 3);
        CoroutineLauncher.launch(coroutinescope, null, null, new FlowCollectCoroutine(this.store, this.flowSource, null), 3);
        CoroutineLauncher.launch(coroutinescope, null, null, new StartPlaybackCoroutine(this.store, this.settings, this.flowSource, null), 3);
        CoroutineLauncher.launch(coroutinescope, null, null, new ConnectionFlowJob(this.store, this.settings, null), 3);
        return Unit.INSTANCE;
    }
}
