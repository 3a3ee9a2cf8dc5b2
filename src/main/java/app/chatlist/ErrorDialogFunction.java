/*
 * Captures the arguments of an error composable so Compose can run it again on recomposition.
 * Invoke receives the Composer and a changed-flags Integer. Kind 0 calls StateViews.ErrorState and
 * any other kind calls CursorUtil.ErrorDialog, and both get the same error, the two booleans and
 * the dismiss callback.
 */
package app.chatlist;

import app.ui.common.CursorUtil;

import app.states.StateViews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ErrorDialogFunction implements Function2 {

    public final int kind;

    public final Throwable error;

    public final boolean cancellable;

    public final boolean dismissible;

    public final Function0 onDismiss;

    public ErrorDialogFunction(Throwable error, boolean cancellable, boolean dismissible, Function0 onDismiss, int flags, int kind) {
        this.kind = kind;
        this.error = error;
        this.cancellable = cancellable;
        this.dismissible = dismissible;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The Integer from Compose is only cast and null-checked. The flags passed on are
                // always derived from the constant 1 rather than from that value.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                StateViews.ErrorState(this.error, this.cancellable, this.dismissible, this.onDismiss, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int defaultFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                CursorUtil.ErrorDialog(this.error, this.cancellable, this.dismissible, this.onDismiss, composer2, defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
