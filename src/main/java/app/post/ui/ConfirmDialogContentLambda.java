/*
 * Passes a title resource id, a message, an enabled flag and a confirm callback to one of two
 * renderers. The constructor that takes enabled first sets mode 0 and routes to
 * StringResources.confirmDialogContent. The one that takes titleRes first sets mode 1 and routes
 * to AboutScreenKt.ClickableTitleRow. Both targets receive their arguments in the same order:
 * title id, computed int, message, callback, composer, enabled. Only the target and the constant
 * given to m0.b.D differ.
 */
package app.post.ui;

import app.components.StringResources;
import app.videostream.ui.AboutScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogContentLambda implements Function2 {
    public final int mode;
    public final int titleRes;
    public final Function0 onConfirm;
    public final boolean enabled;
    public final String message;

    /**
     * Although declared first, this overload sets mode 1, the ClickableTitleRow path.
     */
    public ConfirmDialogContentLambda(int titleRes, Function0 onConfirm, boolean enabled, String message, int i) {
        mode = 1;
        this.titleRes = titleRes;
        this.onConfirm = onConfirm;
        this.enabled = enabled;
        this.message = message;
    }

    public ConfirmDialogContentLambda(boolean enabled, int titleRes, String message, Function0 onConfirm, int i) {
        mode = 0;
        this.enabled = enabled;
        this.titleRes = titleRes;
        this.message = message;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0:
                {
                    m0.n composer = (m0.n) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = m0.b.D(1);
                    StringResources.confirmDialogContent(titleRes, changed, message, this.onConfirm, composer, enabled);
                    return Unit.a;
                }
            default:
                {
                    m0.n composer = (m0.n) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = m0.b.D(3073);
                    AboutScreenKt.ClickableTitleRow(titleRes, changed, message, this.onConfirm, composer, enabled);
                    return Unit.a;
                }
        }
    }
}
