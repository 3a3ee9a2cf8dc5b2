/*
 * A suspend lambda that receives a PlaybackQueue and launches a QueueStatusCoroutine for it in the
 * scope obtained from the view model. create makes a fresh copy with the incoming value stored in
 * item, and invoke runs that copy's invokeSuspend at once, so each call works on its own queue.
 * The body has no suspension point, so it finishes in one step and returns Unit.
 */
package app.audioqueue;

import app.coroutine2.SuspendState;

import app.download.PlaybackQueue;

import kotlin.ResultKt;

import coroutines.CoroutineLauncher;

import androidx.lifecycle.b0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import to.telnetor.android.ui.audio_player.viewmodels.AudioQueueViewModel;

public final class AudioQueueLaunchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create on the new copy before invokeSuspend reads it; it stays null on an instance
     * that create did not produce.
     */
    public Object item;
    public final AudioQueueViewModel viewModel;

    public AudioQueueLaunchLambda(AudioQueueViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AudioQueueLaunchLambda copy = new AudioQueueLaunchLambda(viewModel, continuation);
        copy.item = value;
        return copy;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value must be a PlaybackQueue; any other type throws ClassCastException before a
        // coroutine is launched.
        return ((AudioQueueLaunchLambda) create((PlaybackQueue) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failure carried in the resumed result is rethrown here, so no coroutine is launched in
        // that case.
        ResultKt.throwOnFailure(result);
        PlaybackQueue queue = (PlaybackQueue) item;
        AudioQueueViewModel viewModel = this.viewModel;
        // Starts a new coroutine in the view model's scope for the received queue.
        CoroutineLauncher.launch(b0_2.k(viewModel), null, null, new QueueStatusCoroutine(viewModel, queue, null), 3);
        return Unit.INSTANCE;
    }
}
