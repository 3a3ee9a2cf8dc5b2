/*
 * Binds a PostUnit, a callback, a modifier and flags into one Function2, so either of two
 * MediaUnitViews composables can be passed as a callback. invoke receives the composer and a boxed
 * integer, then calls imageMediaItem for kind 0 and uploadingMediaItem for any other kind, with
 * the same four stored values.
 */
package uicommon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.PostUnit;

public final class PostUnitContent implements Function2 {
    public final int kind;
    public final PostUnit unit;
    public final Function1 callback;
    public final androidx.compose.ui.Modifier state;
    /**
     * The stored flags are not passed on directly: each call ORs in 1 and runs the result through
     * updateChangedFlags, so flags 6, for example, becomes 7 before that call.
     */
    public final int flags;

    public PostUnitContent(PostUnit postUnit, Function1 function1, androidx.compose.ui.Modifier state, int flags, int kind) {
        this.kind = kind;
        this.unit = postUnit;
        this.callback = function1;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Both arguments are cast before the switch, so a non-Composer first argument or a null or
        // non-Integer second argument throws before either composable runs.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                MediaUnitViews.imageMediaItem(
                        this.unit,
                        this.callback,
                        this.state,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                MediaUnitViews.uploadingMediaItem(
                        this.unit,
                        this.callback,
                        this.state,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
