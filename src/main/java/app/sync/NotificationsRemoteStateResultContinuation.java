package app.sync;

import qa.ContinuationImpl;

import la.Result;

import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity;

import oa.Continuation;

import app.coroutine2.CoroutineSingletons;

import to.telnetor.android.domain.work.auth.NotificationsUpdateRemoteStateWork;

/**
 * A resumption frame for the static NotificationsUpdateRemoteStateWork.execDelete. L$0 and L$1
 * give it a String field and a task entity field. On resume it stores the value, sets the sign bit
 * of label, and calls execDelete again with work, two null arguments and itself.
 */
public final class NotificationsRemoteStateResultContinuation extends ContinuationImpl {
    public String L$0;
    public NotificationsUpdateRemoteStateTaskEntity L$1;
    public Object result;
    public int label;
    public final NotificationsUpdateRemoteStateWork work;

    public NotificationsRemoteStateResultContinuation(NotificationsUpdateRemoteStateWork notificationsUpdateRemoteStateWork, Continuation continuation) {
        super(continuation);
        this.work = notificationsUpdateRemoteStateWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objExecDelete = NotificationsUpdateRemoteStateWork.execDelete(this.work, null, null, this);
        // If execDelete returns COROUTINE_SUSPENDED, that marker is passed up unchanged. Any
        // finished value is boxed in a Result before it is returned.
        return objExecDelete == CoroutineSingletons.COROUTINE_SUSPENDED ? objExecDelete : new Result(objExecDelete);
    }
}
