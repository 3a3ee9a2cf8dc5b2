/*
 * Reads one value from a B.e_2 source, chosen by kind. Kind 0 tests source.d() against 0.01, kinds
 * 1 and 2 both read source.c.b_2 as an int, and any other kind returns source.d() as a float.
 */
package app.videoview;

import kotlin.jvm.functions.Function0;

public final class SettingsValueSupplier implements Function0<Object> {
    public final B.e_2 source;
    public final int kind;

    public SettingsValueSupplier(B.e_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        return switch (kind) {
            // The comparison is strict: 0.01 itself gives false and 0.02 gives true.
            case 0 -> ((Number) source.d()).floatValue() > 0.01f;
            case 1 -> ((Number) source.c.b_2.getValue()).intValue();
            case 2 -> ((Number) source.c.b_2.getValue()).intValue();
            default -> ((Number) source.d()).floatValue();
        };
    }
}
