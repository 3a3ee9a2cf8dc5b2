/*
 * Continuation that re-enters StringResources.fetchResult when resumed, then wraps any result that
 * did not suspend in v_2.
 */
package app.coroutines;

import app.resources.StringResources;

import la.v_2;

public final class SuspendStepThree extends qa.c_2 {
    public int label;
    public Object result;

    public SuspendStepThree(oa.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Setting the sign bit of label marks the call as a resumption, so the suspend function
        // continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        Object value = StringResources.fetchResult(null, null, this);
        // The marker is returned unwrapped so the caller keeps suspending.
        if (value == pa.a_2.COROUTINE_SUSPENDED) {
            return value;
        } else {
            return new v_2(value);
        }
    }
}
