/*
 * A recomposition lambda over a LoggedInRootViewModelImpl. Kind 0 calls RootScreenKt.showMessage
 * and any other kind calls showRootContent, each with a changed value built from 1.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl;

public final class RootStateLambda implements Function2 {
    public final int kind;
    public final LoggedInRootViewModelImpl viewModel;

    /**
     * kind is taken from the last int argument, i2, so callers must pass the selector last and not
     * in the middle.
     */
    public RootStateLambda(LoggedInRootViewModelImpl loggedInRootViewModelImpl, int i, int i2) {
        this.kind = i2;
        this.viewModel = loggedInRootViewModelImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // A fixed mask of 1 is used rather than a captured one, so every rerun gets the
                // same flags.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                RootScreenKt.showMessage(this.viewModel, composer, changed);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                RootScreenKt.showRootContent(this.viewModel, composer2, changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
