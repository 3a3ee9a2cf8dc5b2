/*
 * Per-frame callback that moves a shared FloatRef toward a target read from a MotionScope, passes
 * each change on, and cancels the scope when motion should stop. The FloatRef holds the last
 * position already handed on, so each delta is measured from it. Kind 0 uses applyDelta; other
 * kinds feed coerced deltas to the DeltaConsumer.
 */
package app.ui.slider;

import callbacks.DeltaConsumer;
import dispatch.MotionScope;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.FloatRef;
import state.MutableState2;

public final class SliderStepCallback implements Function1 {
    public final int kind;
    public final float target;
    public final FloatRef state;
    public final DeltaConsumer animation;
    public final Function1 callback;

    public SliderStepCallback(float f, FloatRef floatRef, DeltaConsumer targetAnimationSpec, Function1 function1, int i) {
        kind = i;
        target = f;
        state = floatRef;
        animation = targetAnimationSpec;
        callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                MotionScope scope = (MotionScope) obj;
                MutableState2 mutableState2 = scope.value;
                float absOffset = Math.abs(((Number) mutableState2.getValue()).floatValue());
                float absTarget = Math.abs(target);
                FloatRef ref = state;
                DeltaConsumer animation = this.animation;
                Function1 callback = this.callback;
                // Compares magnitudes only, so a value of -120 counts as reaching a target of 100.
                if (absOffset >= absTarget) {
                    float coerced = PostDeferredAccessDao.coerceToTarget(((Number) mutableState2.getValue()).floatValue(), target);
                    PostDeferredAccessDao.applyDelta(scope, animation, callback, coerced - ref.element);
                    scope.cancel();
                    ref.element = coerced;
                } else {
                    // With target 100, ref 40 and value 55, a delta of 15 is applied and ref
                    // becomes 55.
                    PostDeferredAccessDao.applyDelta(scope, animation, callback, ((Number) mutableState2.getValue()).floatValue() - ref.element);
                    ref.element = ((Number) mutableState2.getValue()).floatValue();
                }
                return Unit.INSTANCE;
            default:
                DeltaConsumer targetAnimationSpec = this.animation;
                MotionScope scope2 = (MotionScope) obj;
                float coerced2 = PostDeferredAccessDao.coerceToTarget(((Number) scope2.value.getValue()).floatValue(), target);
                FloatRef ref2 = state;
                float f = coerced2 - ref2.element;
                float animate = 0.0F;
                try {
                    // If consume throws CancellationException, the scope is cancelled and animate
                    // stays 0, so nothing is added to ref.
                    animate = targetAnimationSpec.consume(f);
                } catch (CancellationException cancellationException) {
                    scope2.cancel();
                }
                this.callback.invoke(Float.valueOf(animate));
                // Cancels when more than half a unit goes unconsumed or the value was coerced.
                // With f 20 and consume returning 12, ref grows by 12 and motion stops.
                if (Math.abs(f - animate) > 0.5f || coerced2 != ((Number) scope2.value.getValue()).floatValue()) {
                    scope2.cancel();
                }
                ref2.element = animate + ref2.element;
                return Unit.INSTANCE;
        }
    }
}
