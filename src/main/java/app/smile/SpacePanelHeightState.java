package app.smile;

import m0.B0_2;
import androidx.compose.runtime.MutableState;

public final class SpacePanelHeightState implements B0_2 {
    public final MutableState smilesHeight = androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(new v1.i_2(0), null, 2, null);
    public final MutableState keyboardHeight = androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default(new v1.i_2(0), null, 2, null);

    /**
     * Unwraps the stored value to its float. Both heights start at zero.
     */
    public final float getSmilesHeight() {
        return ((v1.i_2) this.smilesHeight.getValue()).a;
    }

    /**
     * These three overrides do nothing.
     */
    @Override
    public final void e() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void h() {
    }
}
