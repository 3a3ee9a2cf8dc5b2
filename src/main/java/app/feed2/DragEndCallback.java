/*
 * Runs when a drag ends. It clears the dragging flag and works out a new checked value from the
 * drag offset. When that value differs from the current one, it updates the checked state and
 * tells the listener. When the value is true, it calls q_2.b on the requester.
 */
package app.feed2;

import D0.q_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DragEndCallback implements Function0 {
    public final float threshold;
    public final B.X_2 checkedState;
    public final Function1 onCheckedChange;
    public final q_2 requester;
    public final m0.Z_2 draggingState;
    public final m0.Z_2 offsetState;

    public DragEndCallback(float f, B.X_2 checkedState, Function1 function1, q_2 requester, m0.Z_2 mutableState, m0.Z_2 mutableState2) {
        this.threshold = f;
        this.checkedState = checkedState;
        this.onCheckedChange = function1;
        this.requester = requester;
        this.draggingState = mutableState;
        this.offsetState = mutableState2;
    }

    @Override
    public final Object invoke() {
        this.draggingState.setValue(Boolean.FALSE);
        // The drag counts as a toggle only when it moved past the threshold.
        boolean value = Math.abs(((Number) this.offsetState.getValue()).floatValue()) > this.threshold;
        B.X_2 checkedState = this.checkedState;
        // R2 and the callback run only on a real change. For example, with threshold 20 and offset
        // -25 the value is true; if the state already held true, nothing is called.
        if (((Boolean) checkedState.d.getValue()).booleanValue() != value) {
            checkedState.R2(value);
            Function1 function1 = this.onCheckedChange;
            // The listener may be null, in which case no one is notified.
            if (function1 != null) {
                function1.invoke(Boolean.valueOf(value));
            }
        }
        if (value) {
            q_2.b(this.requester);
        }
        return Unit.INSTANCE;
    }
}
