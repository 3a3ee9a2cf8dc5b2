/*
 * Supplies a value read from an x4_2 state on demand, with the variant choosing which value.
 * Variant 0 returns the current y4_2 held at state.a.g. Any other variant returns the float at
 * state.a.k, plus an extra amount when state.a.i is Settled.
 */
package app.feed2;

import app.core.x4_2;
import app.core.y4_2;

import kotlin.jvm.functions.Function0;

public final class SettledOffsetProvider implements Function0 {
    public final int variant;
    public final x4_2 state;

    public SettledOffsetProvider(x4_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return (y4_2) ((m0.h0_2) this.state.a.g).getValue();
            default:
                // For example, 24.0 at k gives 34.0 when settled and 24.0 otherwise.
                x4_2 state = this.state;
                // Adds a fixed extra offset while the state is settled.
                return ((Number) ((m0.F_2) state.a.k).getValue()).floatValue()
                        + ((y4_2) ((m0.F_2) state.a.i).getValue() == y4_2.Settled ? 10.0f : 0.0f);
        }
    }
}
