/*
 * A continuation frame for NetworkCalls.runBlock. Resuming saves the incoming value in result and
 * calls runBlock again with null arguments and this frame.
 */
package app.network.call;

import la.v_2;

public final class SourceLoadCoroutine extends qa.c_2 {
    public int label;
    public Object value;
    /**
     * The value and block fields are neither read nor written in this class.
     */
    public qa.i_2 block;
    public Object result;

    public SourceLoadCoroutine(oa.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = NetworkCalls.runBlock(null, null, this);
        if (outcome == pa.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Only an outcome other than the suspended marker is wrapped in v_2.
        return new v_2(outcome);
    }
}
