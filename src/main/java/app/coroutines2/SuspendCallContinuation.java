/*
 * Continuation that re-enters MultiPagingSource.load(0, null, this) when resumed. A suspended
 * marker is returned unchanged, while any finished result is wrapped in a new v_2.
 */
package app.coroutines2;

import app.paging.MultiPagingSource;
import la.v_2;
import qa.c_2;

public final class SuspendCallContinuation extends c_2 {
    public int label;
    public Object result;
    public final MultiPagingSource owner;

    public SuspendCallContinuation(MultiPagingSource multiPagingSource, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = multiPagingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objLoad = this.owner.load(0, null, this);
        return objLoad == pa.a_2.COROUTINE_SUSPENDED ? objLoad : new v_2(objLoad);
    }
}
