/*
 * Returns the current Boolean held by a Compose State each time it is invoked; both kinds read the
 * same state and return the value unchanged.
 */
package to.telnetor.android.ui.videostream;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.State;

public final class VideoStreamBooleanProvider implements Function0 {
    public final int kind;
    public final State state;

    public VideoStreamBooleanProvider(int kind, State state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean value = (Boolean) this.state.getValue();
                // Calling getClass on a null value throws NullPointerException, so a null held by
                // the state never reaches the caller.
                value.getClass();
                return value;
            default:
                Boolean value2 = (Boolean) this.state.getValue();
                // booleanValue gives the same null check as getClass does in the other branch.
                value2.booleanValue();
                return value2;
        }
    }
}
