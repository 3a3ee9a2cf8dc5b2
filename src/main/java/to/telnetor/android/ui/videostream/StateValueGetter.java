/*
 * Zero-argument function over one MutableState, with behaviour chosen by kind. Kinds 0 and 1
 * return the value as a Boolean, kind 2 returns it as stored, and any other kind sets it to true
 * and returns Unit.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateValueGetter implements Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    public StateValueGetter(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Object value;

        switch (kind) {
            case 0:
                // Unboxing throws NullPointerException on a null state value and
                // ClassCastException on a value that is not a Boolean.
                value = (
                        (Boolean) state.getValue()
                        ).booleanValue();

                break;

            case 1:
                value = (
                        (Boolean) state.getValue()
                        ).booleanValue();

                break;

            case 2:
                value = state.getValue();
                break;

            default:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }

        return value;
    }
}
