/*
 * Callback that subtracts each incoming Float from a shared FloatRef and reports the new value to
 * a downstream function. Both kind branches behave the same way.
 */
package app.ui.slider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.FloatRef;

public final class OffsetUpdater implements Function1 {
    public final int kind;

    public final FloatRef state;
    public final Function1 callback;

    public OffsetUpdater(FloatRef ref, Function1 function1, int i) {
        kind = i;
        state = ref;
        callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // Unboxing fails with NullPointerException on null and with ClassCastException on
                // a non-Float.
                float floatValue = (Float) obj;
                FloatRef ref = state;
                // With element 10 and input 3, element becomes 7 and the callback receives 7.
                float f = ref.element - floatValue;
                ref.element = f;
                callback.invoke(Float.valueOf(f));
                return Unit.INSTANCE;
            default:
                float floatValue2 = (Float) obj;
                FloatRef ref2 = state;
                float f2 = ref2.element - floatValue2;
                ref2.element = f2;
                callback.invoke(Float.valueOf(f2));
                return Unit.INSTANCE;
        }
    }
}
