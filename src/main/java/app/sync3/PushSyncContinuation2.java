/*
 * Resume frame for PushMessageSyncWork.k. It keeps k's working values in public fields, from the
 * counter and offset to the retry policy and item list, so they outlive each suspension.
 */
package app.sync3;

import java.util.List;

import continuations.ContinuationImpl;

import to.telnetor.android.domain.work.message.push.PushMessageSyncWork;

import app.subscriptions.state.RequestParams;

import holders.DownloadTrack;
import holders.IntCounter;

/**
 * Coroutine state for PushMessageSyncWork.k(); the label is flagged via its sign bit.
 */
public final class PushSyncContinuation2 extends ContinuationImpl {
    public final PushMessageSyncWork work;
    public IntCounter counter;
    public long offset;
    public Object state;
    public DownloadTrack track;
    public int index;
    public PushSyncContext syncContext;
    public RequestParams requestParams;
    public NetworkRetryPolicy retryPolicy;
    public List items;
    public int label;
    public Object result;

    public PushSyncContinuation2(PushMessageSyncWork work, ContinuationImpl completion) {
        super(completion);
        this.work = work;
    }

    @Override
    public Object invokeSuspend(Object var1) {
        this.result = var1;
        this.label |= 0x80000000;
        // result is stored first, so it is already in place when k is re-entered with 0 and null
        // for its leading arguments and this frame last.
        return this.work.k(0, null, this);
    }
}
