/*
 * A continuation frame for NetworkCalls.isSuccess. Resuming saves the incoming value in result and
 * calls isSuccess again with null arguments and this frame.
 */
package app.network.call;

import la.v_2;

public final class ResultSelectCoroutine extends qa.c_2 {
    public int label;
    public Object result;

    public ResultSelectCoroutine(oa.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        Object isSuccess = NetworkCalls.isSuccess(null, null, null, this);
        if (isSuccess == pa.a_2.COROUTINE_SUSPENDED) {
            return isSuccess;
        }
        // Only an outcome other than the suspended marker is wrapped in v_2.
        return new v_2(isSuccess);
    }
}
