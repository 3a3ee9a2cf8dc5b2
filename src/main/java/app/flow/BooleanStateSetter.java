/*
 * Callback that writes a Boolean into a MutableState, with kind choosing how the argument is used.
 */
package app.flow;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanStateSetter implements Function1 {

    public final int kind;

    public final boolean flag;

    public final MutableState state;

    public BooleanStateSetter(boolean flag, MutableState state, int kind) {
        this.kind = kind;

        this.flag = flag;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {

        switch (kind) {
            case 0: {
                ((Float) obj).floatValue();
                Boolean value = flag;
                state.setValue(value);
                return Unit.INSTANCE;
            }

            default: {
                boolean expanded = (Boolean) obj;
                // Any other kind stores the argument only while flag is true: flag true and obj
                // false stores false, flag false and obj true stores false.
                boolean value = !flag ? false : expanded;
                state.setValue(value);
                return Unit.INSTANCE;
            }
        }
    }
}
