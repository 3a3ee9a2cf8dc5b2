package app.sync;

import java.util.LinkedHashMap;
import java.util.Map;

import qa.ContinuationImpl;

import to.telnetor.android.domain.work.auth.NotificationsUpdateRemoteStateWork;

/**
 * A resumption frame for NotificationsUpdateRemoteStateWork.doUserWork, with three map fields in
 * L$0, L$1 and L$2. invokeSuspend stores the resumed value, sets label's sign bit, and re-enters
 * doUserWork with this frame.
 */
public final class NotificationsRemoteStateContinuation extends ContinuationImpl {
    public Map L$0;
    public Map L$1;
    public LinkedHashMap L$2;
    public Object result;
    public int label;
    public final NotificationsUpdateRemoteStateWork work;

    public NotificationsRemoteStateContinuation(NotificationsUpdateRemoteStateWork notificationsUpdateRemoteStateWork, ContinuationImpl continuation) {
        super(continuation);
        this.work = notificationsUpdateRemoteStateWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.work.doUserWork(this);
    }
}
