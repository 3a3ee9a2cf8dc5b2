/*
 * Holds a tag string and an i0_2 value so Compose can call G_2.c with them again on recomposition.
 * Both kind branches make the identical call, so kind does not change the result.
 */
package app.ui.screen;

import J.i0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.android.gms.internal.play_billing.G_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2 {

    public final int kind;

    public final String tag;

    public final i0_2 state;

    public ActionInvoker(String tag, i0_2 state, int flags, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The flags always come from the constant 49. The Integer supplied by Compose is
                // used only for a cast and a null check.
                int flags = RecomposeScopeImplKt.updateChangedFlags(49);
                ((Integer) obj2).getClass();
                G_2.c(this.tag, this.state, (Composer) obj, flags);
                return Unit.INSTANCE;
            default:
                int defaultFlags = RecomposeScopeImplKt.updateChangedFlags(49);
                ((Integer) obj2).getClass();
                G_2.c(this.tag, this.state, (Composer) obj, defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
