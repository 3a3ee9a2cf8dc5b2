/*
 * Resumes SubscriptionsPager.loadPage. On resumption it stores the result, sets the top bit of
 * label and calls loadPage(0, null, this). A suspension marker is passed back as is, and any other
 * value is wrapped in la.v_2.
 */
package app.common.functions;

import app.subscriptions.SubscriptionsPager;

public final class SuspendStepContinuation extends qa.c_2 {
    public Object L$0;
    public int label;
    public final SubscriptionsPager this$0;

    public SuspendStepContinuation(SubscriptionsPager $receiver, qa.c_2 $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.L$0 = $result;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        Object call$default = this.this$0.loadPage(0, null, this);
        if (call$default == pa.a_2.COROUTINE_SUSPENDED) {
            return call$default;
        }
        return new la.v_2(call$default);
    }
}
