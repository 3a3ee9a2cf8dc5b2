package app.smile;

import m0.B0_2;
import m0.h0_2;

public final class SpacePanelHeightState implements B0_2 {
    public final h0_2 smilesHeight = m0.b.w(new v1.i_2(0));
    public final h0_2 keyboardHeight = m0.b.w(new v1.i_2(0));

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
