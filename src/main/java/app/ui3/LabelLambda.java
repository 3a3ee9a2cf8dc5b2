/*
 * Calls one of two composables again with a stored label and action: kind 0 calls u0_2.f and every
 * other kind calls G_2.l. The constructor a caller picks sets kind. The change bits are rebuilt
 * from stored values rather than from the changed argument, which is only cast to Integer, so it
 * must not be null.
 */
package app.ui3;

import com.google.android.gms.internal.play_billing.G_2;
import com.google.crypto.tink.shaded.protobuf.u0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
public final class LabelLambda implements Function2 {
    public final int kind;
    public final int flags;
    public final String label;
    public final Function0 action;

    /**
     * Kind 1: flags goes to G_2.l as a plain argument and the change bits come from 1 alone; the
     * second int is ignored.
     */
    public LabelLambda(int flags, int unused, String label, Function0 action) {
        this.kind = 1;
        this.flags = flags;
        this.label = label;
        this.action = action;
    }

    /**
     * Kind 0: flags holds change bits, so stored flags 4 are sent to updateChangedFlags as 5.
     */
    public LabelLambda(String label, Function0 action, int flags) {
        this.kind = 0;
        this.label = label;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        int kind = this.kind;
        Composer composer = (Composer) value;
        ((Integer) changed).getClass();
        switch (kind) {
            case 0: {
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                u0_2.f(label, action, composer, changedBits);
                return Unit.INSTANCE;
            }
            default: {
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(1);
                G_2.l(flags, changedBits, label, action, composer);
                return Unit.INSTANCE;
            }
        }
    }
}
