/*
 * Derives one value per call from a captured Z0 holder, with kind choosing the mapping. The result
 * can be a field read from the current entry's destination, a stopped-with-error flag, a
 * pass-through Outcome or ComplaintUiState, a copied E0.b, a float, or a test for a positive
 * float. Each call reads getValue again, so the result follows the holder's current value.
 */
package app.flow;

import app.blog.model.Outcome;
import app.complaint.ComplaintScreenKt;
import app.complaint.ComplaintUiState;
import app.videoview.PlayerState;
import app.videoview.StoppedState;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

import to.telnetor.android.domain.models.ComplaintReasonType;

public final class StateSelector implements Function0 {
    public final int kind;
    public final Z0 state;

    public StateSelector(int i, Z0 state) {
        this.kind = i;
        this.state = state;
    }

    // Each kind reads the state and maps its value to the selected result.
    @Override
    public final Object invoke() {
        int i = this.kind;
        boolean z = false;
        Object obj = null;
        Z0 state = this.state;
        switch (i) {
            case 0:
                m0.C_2 compositionLocal = RootScreenKt.LocalRootTitle;
                b4.k_2 entry = (b4.k_2) state.getValue();
                // A null entry or a null destination both give null instead of throwing.
                if (entry != null) {
                    b4.z_2 destination = entry.b;
                    if (destination != null) {
                        obj = destination.g;
                    }
                }
                return obj;
            case 1:
                PlayerState playerState = (PlayerState) state.getValue();
                // Only a StoppedState with isError set gives true. Any other PlayerState, or null,
                // gives false.
                StoppedState stoppedState = playerState instanceof StoppedState ? (StoppedState) playerState : null;
                if (stoppedState != null && stoppedState.isError) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 2:
                return (Outcome) state.getValue();
            case 3:
                // Builds a new E0.b from the a field of the current value. A null state value
                // makes that field read throw NullPointerException.
                return new E0.b(((E0.b) state.getValue()).a);
            case 4:
                B.q_2 initialValue = d0.K_2.a;
                return new E0.b(((E0.b) state.getValue()).a);
            case 5:
                return Float.valueOf(((Number) state.getValue()).floatValue());
            case 6:
                return Float.valueOf(((Number) state.getValue()).floatValue());
            case 7:
                // True only for values strictly above 0. A value of 0.0, a negative value or NaN
                // gives false.
                return Boolean.valueOf(((Number) state.getValue()).floatValue() > 0.0f ? true : z);
            case 8:
                return Boolean.valueOf(((Number) state.getValue()).floatValue() > 0.0f ? true : z);
            default:
                ComplaintReasonType[] complaintReasonTypeArr = ComplaintScreenKt.reasonTypes;
                return (ComplaintUiState) state.getValue();
        }
    }
}
