/*
 * Suspension frame for PollInteractor.storeVote. On resume it records the incoming value and calls
 * storeVote again with 0L, null and itself.
 */
package to.telnetor.android.domain.interactors;

public final class DownloadStateContinuation extends qa.c_2 {
    public Object result;
    public int label;
    public final PollInteractor owner;

    public DownloadStateContinuation(PollInteractor pollInteractor, qa.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = pollInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objStoreVote = this.owner.storeVote(0L, null, this);
        // The suspended marker goes back bare; any other outcome is wrapped in la.v_2.
        return objStoreVote == pa.a_2.COROUTINE_SUSPENDED ? objStoreVote : new la.v_2(objStoreVote);
    }
}
