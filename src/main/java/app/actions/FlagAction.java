/*
 * Binds two booleans and a no-argument callback into a composable lambda that the Compose runtime
 * calls with a Composer and an Integer. kind chooses the composable: 0 and 1 both run ToggleRow
 * with identical arguments and flag value 7, 2 runs ConfirmButtons, and any other value runs
 * ContinueButton, the last two with flag value 1.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.network.call.BuildersKt;

import toggles.ResultKt;

import app.complaint.ComplaintScreenKt;

public final class FlagAction implements Function2 {
    public final int kind;
    public final boolean flagA;
    public final boolean flagB;
    public final Function0 callback;

    /**
     * ignored_flags is not stored; the two booleans keep their order, with a becoming flagA.
     */
    public FlagAction(boolean a, boolean b, Function0 callback, int ignored_flags, int kind) {
        this.kind = kind;
        this.flagA = a;
        this.flagB = b;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
            switch (kind) {
                case 0:
                    Composer composer = (Composer)arg1;
                    // The unboxed Integer is written back into arg2 and not read again; the cast
                    // still throws if the runtime passes anything other than an Integer.
                    arg2 = ((Integer)arg2).intValue();
                    int n = RecomposeScopeImplKt.updateChangedFlags(7);
                    ResultKt.ToggleRow(this.flagA, this.flagB, this.callback, composer, n);
                    return Unit.INSTANCE;
                case 1:
                    composer = (Composer)arg1;
                    arg2 = ((Integer)arg2).intValue();
                    n = RecomposeScopeImplKt.updateChangedFlags(7);
                    ResultKt.ToggleRow(this.flagA, this.flagB, this.callback, composer, n);
                    return Unit.INSTANCE;
                case 2:
                    composer = (Composer)arg1;
                    arg2 = ((Integer)arg2).intValue();
                    n = RecomposeScopeImplKt.updateChangedFlags(1);
                    BuildersKt.ConfirmButtons(this.flagA, this.flagB, this.callback, composer, n);
                    return Unit.INSTANCE;
            }
            // Any kind other than 0, 1 or 2 lands here.
            Composer composer = (Composer)arg1;
            arg2 = ((Integer)arg2).intValue();
            int n = RecomposeScopeImplKt.updateChangedFlags(1);
            ComplaintScreenKt.ContinueButton(this.flagA, this.flagB, this.callback, composer, n);
            return Unit.INSTANCE;
    }
}
