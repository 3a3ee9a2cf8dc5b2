/*
 * A resumption frame for NotificationsUpdateRemoteStateWork.collectLocalStates. L$0 gives it a map
 * field. On resume it records the value, sets the sign bit of label, and calls collectLocalStates
 * again with null and itself. The suspension marker is returned unchanged; any other value is
 * wrapped in a Result.
 */
package app.sync;

import java.util.LinkedHashMap;

import la.Result;

import to.telnetor.android.domain.work.auth.NotificationsUpdateRemoteStateWork;

import app.coroutine2.CoroutineSingletons;

import qa.ContinuationImpl;

public final class NotificationsLocalStateContinuation extends ContinuationImpl {
    public LinkedHashMap L$0;
    public Object result;
    public int label;
    public final NotificationsUpdateRemoteStateWork work;

    public NotificationsLocalStateContinuation(NotificationsUpdateRemoteStateWork notificationsUpdateRemoteStateWork, ContinuationImpl continuation) {
        super(continuation);
        this.work = notificationsUpdateRemoteStateWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objF = this.work.collectLocalStates(null, this);
        return objF == CoroutineSingletons.COROUTINE_SUSPENDED ? objF : new Result(objF);
    }
}
