/*
 * A no-argument function that reads insets.b for density each time it is invoked. Kinds 4 and 5
 * return whether that value is above zero, for example 0 gives false and 12 gives true. Every
 * other kind returns the value itself as an Integer.
 */
package app.smile;

import J.w0_2;

import kotlin.jvm.functions.Function0;

public final class KeyboardHeightSupplier implements Function0 {
    public final int kind;
    public final w0_2 insets;
    public final v1.e_2 density;

    public KeyboardHeightSupplier(w0_2 insets, v1.e_2 density, int i2) {
        this.kind = i2;
        this.insets = insets;
        this.density = density;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 4:
            case 5:
                return Boolean.valueOf(this.insets.b(this.density) > 0);
            default:
                return Integer.valueOf(this.insets.b(this.density));
        }
    }
}
