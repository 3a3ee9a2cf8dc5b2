/*
 * Composable lambda that renders UiKt.ToggleBox with the captured enabled and checked values on
 * the Composer it receives.
 */
package app.chat.ui;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import uicommon.UiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleBoxLambda implements Function2 {
    public final boolean enabled;
    public final boolean checked;
    public final int flags;

    public ToggleBoxLambda(int i, boolean z, boolean z2) {
        this.enabled = z;
        this.checked = z2;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Forces the low bit on, so stored flags 6 become 7 and flags 1 stay 1; the second
        // argument is unboxed but unused.
        i = ComposableLambdas.changedFlags(this.flags | 1);
        UiKt.ToggleBox(this.enabled, this.checked, composer, i);
        return Unit.INSTANCE;
    }
}
