/*
 * Resume frame for the static PopupAction.animate: it keeps the resumed value and label, then
 * re-enters animate with its owner and itself.
 */
package app.ui.slider;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AnimateContinuation extends ContinuationImpl {
    public Object result;

    public final PopupAction owner;

    public int label;

    public AnimateContinuation(PopupAction slideable, ContinuationImpl continuation) {
        super(continuation);
        owner = slideable;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit flags a resumption, and the lower bits keep the state.
        label = label | Integer.MIN_VALUE;
        return PopupAction.animate(owner, null, 0.0F, 0.0F, null, this);
    }
}
