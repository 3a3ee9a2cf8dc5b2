/*
 * Resume point for WebSocketStreamInteractor.sendMessageAndAwait, re-entered with false as its
 * boolean argument. Each resume saves the incoming result, sets the sign bit of state, and calls
 * the send again. The suspended marker is returned untouched, and any other value is wrapped in a
 * Result.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class SendMessageAndAwaitContinuation extends ContinuationImpl {
    public final WebSocketStreamInteractor owner;
    public int state;
    public Object result;

    public SendMessageAndAwaitContinuation(
        WebSocketStreamInteractor owner,
        ContinuationImpl completion
    ) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objSendMessageAndAwait = owner.sendMessageAndAwait(null, null, false, this);
        return objSendMessageAndAwait == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objSendMessageAndAwait
            : new Result(objSendMessageAndAwait);
    }
}
