/*
 * Zero-argument function over one B.M0_2, with its result chosen by kind. Kinds 0 and 2 return
 * state.d.getValue(), while kind 1 and every other kind return state.f().
 */
package to.telnetor.android.ui.videostream;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int kind;
    public final B.M0_2 state;

    public ValueSupplier(B.M0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Object transitionState;

        switch (kind) {
            case 0:
                transitionState = state.d.getValue();
                break;

            case 1:
                transitionState = state.f();
                break;

            case 2:
                transitionState = state.d.getValue();
                break;

            default:
                transitionState = state.f();
                break;
        }

        return transitionState;
    }
}
