/*
 * Calls one of three composables with the stored float mode, chosen by the kind given to the
 * constructor; the Integer argument is only cast.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import uicommon.AttachmentViewKt;

public final class IconLambda implements Function2 {
    public final int kind;
    public final float mode;

    /**
     * The first int is discarded; the third becomes kind and the float becomes mode. So new
     * IconLambda(7, 2f, 1) calls EmptyStateIcon(2f, ...).
     */
    public IconLambda(int i, float f, int i2) {
        this.kind = i2;
        this.mode = f;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.kind;
        // p1 must be a Composer and p2 a non-null Integer, or the casts throw before anything is
        // drawn.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // 0 shows the loading placeholder and 1 shows the empty-state icon. Any other value shows
        // the progress bar. Every branch passes androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
        switch (i) {
            case 0:
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                AudioItemKt.LoadingPlaceholder(this.mode, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                AudioItemKt.EmptyStateIcon(this.mode, composer, changed2);
                return Unit.INSTANCE;
            default:
                int changed3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                AttachmentViewKt.ProgressBar(this.mode, composer, changed3);
                return Unit.INSTANCE;
        }
    }
}
