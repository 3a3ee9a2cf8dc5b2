/*
 * Resume point for PollInteractor.fetchPoll. Each resume keeps the result, marks state with its
 * sign bit, and re-enters fetchPoll with this object. The suspended marker is returned as is, and
 * other values come back wrapped in a Result.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class FetchPollContinuation extends ContinuationImpl {
    public final PollInteractor owner;
    public int state;
    public Object result;

    public FetchPollContinuation(PollInteractor owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objFetchPoll = owner.fetchPoll(null, null, this);
        return objFetchPoll == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objFetchPoll
            : new Result(objFetchPoll);
    }
}
