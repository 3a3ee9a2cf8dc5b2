/*
 * Resume point for PollInteractor.syncPoll. On each resume it stores the result, sets the sign bit
 * on state, and calls syncPoll again with this object. A suspended marker passes straight up, and
 * a finished value is wrapped in a Result.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class SyncPollContinuation extends ContinuationImpl {
    public final PollInteractor owner;
    public int state;
    public Object result;

    public SyncPollContinuation(PollInteractor owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objSyncPoll = owner.syncPoll(0L, this);
        return objSyncPoll == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objSyncPoll
            : new Result(objSyncPoll);
    }
}
