/*
 * Callable taking a composer and an int that draws one of two items for an
 * AccountSettingsViewState. The choice depends on variant: 0 calls d_2.d, and any other value
 * calls d_2.a. Both calls receive the same target, callback and composer, plus a value from
 * m0.b.D(1).
 */
package app.settings2;

import app.state.AccountSettingsViewState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import m0.n;

public final class ResourceLoadAction implements Function2 {
    // Selects which composable item this lambda renders.
    public final int variant;
    public final AccountSettingsViewState target;
    public final Function1 callback;

    public ResourceLoadAction(AccountSettingsViewState accountSettingsViewState, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.target = accountSettingsViewState;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Function1 function1 = this.callback;
        n composer = (n) obj;
        ((Number) obj2).intValue();
        // Only variant 0 takes the first branch. Variant 1, or any other nonzero value, falls
        // through to default.
        switch (i) {
            case 0:
                int changed = m0.b.D(1);
                com.bumptech.glide.d_2.d(this.target, function1, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = m0.b.D(1);
                com.bumptech.glide.d_2.a(this.target, function1, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
