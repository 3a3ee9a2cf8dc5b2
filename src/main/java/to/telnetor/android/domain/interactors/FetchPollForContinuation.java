/*
 * Resume point for PollInteractor.fetchPollFor. On every resume it records the result, sets the
 * sign bit of state, and calls fetchPollFor again. COROUTINE_SUSPENDED is returned untouched, and
 * a completed value is boxed in a Result.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class FetchPollForContinuation extends ContinuationImpl {
    public final PollInteractor owner;
    public int state;
    public Object result;

    public FetchPollForContinuation(PollInteractor owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objFetchPollFor = owner.fetchPollFor(null, null, null, this);
        return objFetchPollFor == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objFetchPollFor
            : new Result(objFetchPollFor);
    }
}
