/*
 * A suspend lambda that releases the AudioPlayer it was built with and completes with Unit, never
 * suspending. The player is captured at construction and passed unchanged to each instance made by
 * create, so every run releases that same object.
 */
package app.startup;

import download.AudioPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WebSocketCloseAction extends SuspendLambda implements Function2 {
    public final AudioPlayer webSocket;

    public WebSocketCloseAction(AudioPlayer audioPlayer, Continuation continuation) {
        super(2, continuation);
        this.webSocket = audioPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WebSocketCloseAction(webSocket, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((WebSocketCloseAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // There is no null check here: the player given at construction must be non-null, or this
        // throws.
        this.webSocket.release();
        return Unit.INSTANCE;
    }
}
