/*
 * Applies factor to an incoming value and stores the result in a MutableState, with kind choosing
 * between a packed pair of floats and a single float.
 */
package textfield;

import geometry.IntSizeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
/**
 * Writes a value scaled by {@code factor} into {@code state}.
 */
public final class ScaledValueLambda implements Function1 {
    public final int kind;
    public final float factor;
    public final MutableState state;

    public ScaledValueLambda(float factor, MutableState state, int type) {
        kind = type;
        this.factor = factor;
        this.state = state;
    }

    @Override
    public Object invoke(Object value) {
        int kind = this.kind;
        MutableState state = this.state;
        float factor = this.factor;
        switch (kind) {
            case 0: {
                IntSizeState it = (IntSizeState) value;
                // Example: a packed width of 100.0 and height of 50.0 with a factor of 0.5 give
                // 50.0 and 25.0.
                float newWidth = Float.intBitsToFloat((int) (it.packedValue >> 32)) * factor;
                float newHeight = Float.intBitsToFloat((int) (it.packedValue & 0xFFFFFFFFL)) * factor;
                // Writes only when either component differs from what the state holds, so an
                // unchanged result does not replace the state value. A NaN component compares
                // unequal and always writes. The state must already hold an IntSizeState, or the
                // cast throws.
                if (Float.intBitsToFloat((int) (((IntSizeState) state.getValue()).packedValue >> 32)) != newWidth
                        || Float.intBitsToFloat((int) (((IntSizeState) state.getValue()).packedValue & 0xFFFFFFFFL)) != newHeight) {
                    // Width goes into the high 32 bits, height into the low 32 bits.
                    long packedValue = ((long) Float.floatToRawIntBits(newWidth) << 32) | (Float.floatToRawIntBits(newHeight) & 0xFFFFFFFFL);
                    state.setValue(new IntSizeState(packedValue));
                }
                return Unit.INSTANCE;
            }
            default: {
                // Stores factor times (1 minus the value). With a factor of 8 and a value of 0.25
                // the state becomes 6.0; a value of 1 stores 0.
                float it = (Float) value;
                Float target = 1.0f - it;
                state.setValue(factor * target);
                return Unit.INSTANCE;
            }
        }
    }
}
