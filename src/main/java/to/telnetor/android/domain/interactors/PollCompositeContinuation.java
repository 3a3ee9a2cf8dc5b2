/*
 * Resume point for PollInteractor.getPollComposite. It carries an interactor, a PollEntity and a
 * poll id alongside state and result across suspension. Each resume sets the sign bit of state and
 * calls getPollComposite again. A suspended marker is returned untouched, and any finished value
 * is wrapped in a Result.
 */
package to.telnetor.android.domain.interactors;

import to.telnetor.android.data.db.entities.PollEntity;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class PollCompositeContinuation extends ContinuationImpl {
    public final PollInteractor owner;
    public PollInteractor interactor;
    public PollEntity entity;
    public int state;
    public Object result;
    public long pollId;

    public PollCompositeContinuation(PollInteractor owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objPollComposite = owner.getPollComposite(0L, this);
        return objPollComposite == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objPollComposite
            : new Result(objPollComposite);
    }
}
