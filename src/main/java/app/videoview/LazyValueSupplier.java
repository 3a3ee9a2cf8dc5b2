/*
 * Supplies one value, chosen by index, read from a PlayerInputController each time invoke is
 * called, so the value reflects the state at call time rather than at construction.
 */
package app.videoview;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier implements Function0 {
    public final int index;
    public final PlayerInputController owner;

    public LazyValueSupplier(PlayerInputController playerController, int index) {
        this.index = index;
        this.owner = playerController;
    }

    @Override
    public final Object invoke() {
        // Index 1, index 2 and the default unbox a Number into an Integer and throw
        // ClassCastException if the state holds another type; any index other than 0 to 3 reads
        // inputStateCopy.
        switch (this.index) {
            case 0:
                return this.owner.inputStateCopy.latest();
            case 1:
                return Integer.valueOf(((Number) this.owner.bottomPaddingPx.getValue()).intValue());
            case 2:
                return Integer.valueOf(((Number) this.owner.inputState.get()).intValue());
            case 3: {
                Object a = this.owner.inputState.get();
                Object b = this.owner.positionState.getValue();
                return new Pair(a, b);
            }
            default:
                return Integer.valueOf(((Number) this.owner.inputStateCopy.get()).intValue());
        }
    }
}
