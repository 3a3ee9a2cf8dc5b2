/*
 * When invoked, reads the captured state and returns a new u_2 built from field a of its current
 * value. Both classId branches do the same.
 */
package app.player3;

import F0.u_2;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class StateValueLambda implements Function0 {
    public final int classId;
    public final State $playbackTime$delegate;

    public StateValueLambda(MutableState mutableState, int classId) {
        this.classId = classId;
        this.$playbackTime$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The state is read on each call rather than at construction, so later writes are
                // seen. A value that is not a u_2 makes the cast throw ClassCastException.
                final State state = this.$playbackTime$delegate;
                return new u_2(((u_2) state.getValue()).a);
            default:
                final State state2 = this.$playbackTime$delegate;
                return new u_2(((u_2) state2.getValue()).a);
        }
    }
}
