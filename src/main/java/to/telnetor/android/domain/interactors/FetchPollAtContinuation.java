/*
 * Resume point for PollInteractor.fetchPollAt. Each resume saves the incoming result, ORs the sign
 * bit into state, and calls fetchPollAt again with this object. A suspended marker comes back
 * unchanged, and anything else is wrapped in a Result.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class FetchPollAtContinuation extends ContinuationImpl {
    public final PollInteractor owner;
    public int state;
    public Object result;

    public FetchPollAtContinuation(PollInteractor owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objFetchPollAt = owner.fetchPollAt(null, null, null, this);
        return objFetchPollAt == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objFetchPollAt
            : new Result(objFetchPollAt);
    }
}
