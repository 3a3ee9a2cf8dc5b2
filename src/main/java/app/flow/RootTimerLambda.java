/*
 * A recomposition lambda that reruns RootScreenKt.PostPinScreen with a captured id, RootViewModel
 * and callback. Both branches of invoke make the same call with the same fixed flags and the same
 * captured values.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import to.telnetor.android.ui.root.viewmodels.RootViewModel;

public final class RootTimerLambda implements Function2 {
    public final int kind;
    /**
     * May be null. It is passed on to PostPinScreen as a boxed Long and is not unboxed here.
     */
    public final Long id;
    public final RootViewModel viewModel;
    public final Function0 callback;

    public RootTimerLambda(Long l, RootViewModel rootViewModel, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.id = l;
        this.viewModel = rootViewModel;
        this.callback = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // 385 is 384 + 1, so the low bit is set along with bits 7 and 8 before
                // updateChangedFlags adjusts the value.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                Long l = this.id;
                Function0 function0 = this.callback;
                RootScreenKt.PostPinScreen(l, this.viewModel, function0, composer, changed);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                Long l2 = this.id;
                Function0 function02 = this.callback;
                RootScreenKt.PostPinScreen(l2, this.viewModel, function02, composer2, changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
