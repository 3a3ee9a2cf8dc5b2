/*
 * Resume frame for PopupAction.settle. callback and label are held between resumptions, and
 * invokeSuspend records the resumed value and re-enters settle on the owner.
 */
package app.ui.slider;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class SliderAnimateContinuation extends ContinuationImpl {
    public Function1 callback;
    public Object result;

    public final PopupAction owner;

    public int label;

    public SliderAnimateContinuation(PopupAction slideable, ContinuationImpl continuation) {
        super(continuation);
        owner = slideable;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sets the sign bit and keeps the state bits.
        label = label | Integer.MIN_VALUE;
        return owner.settle(null, 0.0F, null, this);
    }
}
