/*
 * Animates from a start value to a target value and feeds deltas to a DeltaConsumer.
 */
package app.ui.slider;

import callbacks.DeltaConsumer;
import kotlin.jvm.functions.Function1;

public interface SliderAnimator {
    Object animateTo(DeltaConsumer consumer, Float startValue, Float targetValue, Function1 function1, AnimateContinuation continuation);
}
