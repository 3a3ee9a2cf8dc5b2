/*
 * Zero-argument Kotlin function whose result depends on kind.
 */
package app.kotlin.sequences;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int kind;
    public final Object value;

    public ValueSupplier(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 returns the stored value as is; any other kind treats value as a Map and returns
        // 20 if it holds more than 2 entries, else 2, so a map of 3 gives 20.
        switch (this.kind) {
            case 0:
                return this.value;
            default:
                return ((Map) this.value).size() > 2 ? 20 : 2;
        }
    }
}
