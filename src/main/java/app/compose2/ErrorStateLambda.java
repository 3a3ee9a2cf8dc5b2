/*
 * Function object that renders an error composable for the stored throwable, dismissible flag and
 * dismiss callback, picking the renderer by kind when invoked with a Composer and an int. It
 * checks only the int's type and not its value. Every branch passes updateChangedFlags(1), so the
 * six branches differ only in which function they call.
 */
package app.compose2;

import app.common.CommonUtils;

import app.parcel.AppUiHelpers;

import app.ui.helpers.AppHelpers;

import com.bumptech.glide.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
public final class ErrorStateLambda implements Function2 {
    public final int kind;
    public final Throwable error;
    public final boolean dismissible;
    public final Function0 onDismiss;

    /**
     * The fourth constructor argument is not stored. Kind is the last parameter here, whereas in
     * ClickStateLambda it is the second, so argument order matters when constructing either class.
     */
    public ErrorStateLambda(Throwable error, boolean dismissible, Function0 onDismiss, int i, int kind) {
        this.kind = kind;
        this.error = error;
        this.dismissible = dismissible;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();

        // Kind 0 goes to c_2.d, 1 to ErrorMessageIf, 2 to ErrorRetryView, 3 to renderErrorState
        // and 4 to ErrorContent. Every other value, including negatives and anything above 4, goes
        // to renderErrorBanner.
        switch (kind) {
            case 0: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                c_2.d(error, dismissible, onDismiss, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                app.executor2.AppHelpers.ErrorMessageIf(error, dismissible, onDismiss, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.ErrorRetryView(error, dismissible, onDismiss, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppUiHelpers.renderErrorState(error, dismissible, onDismiss, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                CommonUtils.ErrorContent(error, dismissible, onDismiss, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppUiHelpers.renderErrorBanner(error, dismissible, onDismiss, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
