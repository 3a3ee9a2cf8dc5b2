/*
 * Continuation frame that resumes AppHelpers.awaitSuspendingRequest with itself, keeping the
 * resumed result and a state label.
 */
package app.common.state;

import app.ui.helpers.AppHelpers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this frame as a resumption for the suspend state
        // machine it is passed to.
        this.label |= Integer.MIN_VALUE;
        return AppHelpers.awaitSuspendingRequest(null, this);
    }
}
