/*
 * Stateless singleton whose invoke returns a new F0.Color wrapping F0.Color.b on every call.
 */
package theme;

import kotlin.jvm.functions.Function0;

public final class d_2 implements Function0 {

    public static final d_2 a = new d_2();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new F0.Color(F0.Color.b);
    }
}
