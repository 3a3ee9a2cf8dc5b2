/*
 * A continuation frame for NetworkCalls.getTeamEnrollment. Resuming saves the incoming value in
 * result and calls getTeamEnrollment again with null arguments and this frame.
 */
package app.network.call;

import la.v_2;

public final class ResultTransformCoroutine extends qa.c_2 {
    public int label;
    public Object result;

    public ResultTransformCoroutine(oa.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        Object teamEnrollment = NetworkCalls.getTeamEnrollment(null, null, null, this);
        if (teamEnrollment == pa.a_2.COROUTINE_SUSPENDED) {
            return teamEnrollment;
        }
        // Only an outcome other than the suspended marker is wrapped in v_2.
        return new v_2(teamEnrollment);
    }
}
