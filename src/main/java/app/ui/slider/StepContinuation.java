/*
 * Resume frame for PopupAction.step: it keeps the resumed value and label, and invokeSuspend
 * re-enters step on the owner with itself.
 */
package app.ui.slider;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public Object result;

    public final PopupAction owner;

    public int label;

    public StepContinuation(PopupAction slideable, ContinuationImpl continuation) {
        super(continuation);
        owner = slideable;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit marks a resumption.
        label = label | Integer.MIN_VALUE;
        return owner.step(null, 0.0F, null, this);
    }
}
