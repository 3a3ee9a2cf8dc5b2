package app.sync;

import qa.ContinuationImpl;

import to.telnetor.android.domain.work.auth.SendPostUnitPositionWork;

/**
 * A continuation frame for SendPostUnitPositionWork.doUserWork. invokeSuspend keeps the resumed
 * value, flags the sign bit of label, and hands itself back to doUserWork.
 */
public final class SendPostUnitPositionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SendPostUnitPositionWork work;

    public SendPostUnitPositionContinuation(SendPostUnitPositionWork sendPostUnitPositionWork, ContinuationImpl continuation) {
        super(continuation);
        this.work = sendPostUnitPositionWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.work.doUserWork(this);
    }
}
