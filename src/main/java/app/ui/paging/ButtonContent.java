/*
 * Recompose callback that calls one of two composables again with captured arguments. Kind 0 calls
 * EmptyStateMessage with resId, index and a click action. Kind 1 calls LoadingIcon with the
 * captured modifier. The constructor used fixes kind, and payload holds the action or the modifier
 * to match. The composer's own changed argument is only cast, not used for flags.
 */
package app.ui.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.report.ui.PrivacyScreenKt;

public final class ButtonContent implements Function2 {
    public final int kind;
    public final int resId;
    public final int index;
    public final Object payload;

    /**
     * Builds kind 0, where payload is the Function0 handed to EmptyStateMessage.
     */
    public ButtonContent(int resId, int index, Function0 action, int flags) {
        this.kind = 0;
        this.resId = resId;
        this.index = index;
        this.payload = action;
    }

    /**
     * Builds kind 1. Here resId is not used as a resource: it is OR'd with 1 and passed through
     * updateChangedFlags as LoadingIcon's changed flags, while index goes in as the second
     * argument.
     */
    public ButtonContent(androidx.compose.ui.Modifier modifier, int resId, int index) {
        this.kind = 1;
        this.payload = modifier;
        this.resId = resId;
        this.index = index;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch(this.kind) {
            case 0: {
                // The cast is correct only because kind 0 comes from the constructor that stores a
                // Function0 in payload.
                Function0 action = (Function0)this.payload;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // Kind 0 always passes flags derived from the constant 1, whatever the captured
                // state.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                VideosComposablesKt.EmptyStateMessage(this.resId, this.index, action, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier)this.payload;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // For example, resId 6 gives 6 | 1 = 7 before updateChangedFlags.
                PrivacyScreenKt.LoadingIcon(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.resId | 1), this.index, composer, modifier);
                return Unit.INSTANCE;
            }
        }
    }
}
