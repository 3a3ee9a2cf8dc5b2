/*
 * Recomposition callback that re-runs one of two composables with a stored boolean, a click action
 * and the stored changed mask; kind 0 picks AdvancedFilterButton and every other kind picks
 * renderOption.
 */
package app.compose;

import app.ui.common.LinearBarcodeWriter;

import app.controls.ComposeStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ActionComposable implements Function2 {
    // Selects which composable this lambda re-invokes.
    public final int kind;
    public final boolean flag;
    public final Function0 action;
    /**
     * Flag mask from the original call, forwarded on each re-invocation.
     */
    public final int changed;

    public ActionComposable(int changed, int kind, Function0 action, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ((Integer) changedArg).intValue();
                // Sets bit 0 before updateChangedFlags, e.g. a stored 6 becomes 7.
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LinearBarcodeWriter.AdvancedFilterButton(this.flag, this.action, (n) composerArg, updated);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) changedArg).getClass();
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeStrings.renderOption(this.flag, this.action, (n) composerArg, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
