/*
 * Function object that, when invoked with a Composer and an int, renders one of several
 * toggle-style composables using the stored flag and click callback, chosen by kind. The int
 * argument is only checked to be an Integer. Each branch instead passes its own value computed by
 * updateChangedFlags, then returns Unit.
 */
package app.compose2;

import app.post.ui.CommentComposablesKt;

import app.ui.helpers.AppHelpers;

import com.bumptech.glide.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
public final class ClickStateLambda implements Function2 {
    public final int kind;
    public final boolean flag;
    public final Function0 onClick;

    /**
     * The first constructor argument is not stored; only kind, onClick and flag are kept for
     * invoke.
     */
    public ClickStateLambda(int i, int kind, Function0 onClick, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();

        // Kinds 0 and 1 both call c_2.c, kind 2 calls ExpandToggle, kind 3 calls
        // AnimatedToggleContent, and any other value, including negatives, calls ToggleIconButton.
        switch (kind) {
            case 0: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                c_2.c(flag, onClick, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                c_2.c(flag, onClick, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                // Only the ExpandToggle branch passes 7 to updateChangedFlags; every other branch
                // passes 1.
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                CommentComposablesKt.ExpandToggle(flag, onClick, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.AnimatedToggleContent(flag, onClick, composer, flags);
                return Unit.INSTANCE;
            }
            default: {

                int flags = RecomposeScopeImplKt.updateChangedFlags(1);

                app.toggle.AppHelpers.ToggleIconButton(flag, onClick, composer, flags);

                return Unit.INSTANCE;
            }
        }
    }
}
