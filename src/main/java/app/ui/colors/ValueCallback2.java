/*
 * Turns an int into a state update plus a notification: on invoke it writes the value to the e0_2
 * through i, then calls a(0) on the a_2. Both variants run the same two steps, so the variant does
 * not change the result.
 */
package app.ui.colors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import m0.e0_2;

import N0.a_2;

public final class ValueCallback2 implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final a_2 callback;
    public final e0_2 state;

    public ValueCallback2(a_2 osCallback, e0_2 mutableState, int i) {
        this.variant = i;
        this.callback = osCallback;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be a non-null Integer; null fails unboxing with NullPointerException and any
        // other type with ClassCastException, before anything is written.
        int intValue = (Integer) obj;
        switch (this.variant) {
            case 0:
                // The write happens before a(0) is called, so swapping the two lines would change
                // what the state holds at the moment of that call.
                this.state.i(intValue);
                this.callback.a(0);
                return Unit.INSTANCE;
            default:
                this.state.i(intValue);
                this.callback.a(0);
                return Unit.INSTANCE;
        }
    }
}
