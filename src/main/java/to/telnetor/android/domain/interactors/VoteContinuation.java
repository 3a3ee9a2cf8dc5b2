/*
 * Resume point for PollInteractor.vote. Each resume saves the result, ORs the sign bit into state,
 * and re-enters vote. COROUTINE_SUSPENDED is returned as is, and anything else is boxed in a
 * Result.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class VoteContinuation extends ContinuationImpl {
    public final PollInteractor owner;
    public int state;
    public Object result;

    public VoteContinuation(PollInteractor owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objVote = owner.vote(0L, null, this);
        return objVote == CoroutineSingletons.COROUTINE_SUSPENDED ? objVote : new Result(objVote);
    }
}
