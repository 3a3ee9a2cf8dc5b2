/*
 * Re-invokable composable call for one of three toggle-style UI pieces, taking two captured
 * booleans. Compose calls invoke with a Composer and a changed-flags Integer. Kind 0 renders
 * StateViews.LoadingIndicator, kinds 1 and 2 both render CursorUtil.ToggleContent, and any other
 * kind renders CursorUtil.ToggleIndicator.
 */
package app.chatlist;

import app.ui.common.CursorUtil;

import app.states.StateViews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleFunction implements Function2 {

    public final int kind;

    public final boolean enabled;

    public final boolean visible;

    /**
     * The argument order differs from the field order: kind comes second, and enabled and visible
     * come last.
     */
    public ToggleFunction(int flags, int kind, boolean enabled, boolean visible) {
        this.kind = kind;
        this.enabled = enabled;
        this.visible = visible;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch recomputes changed from the constant 1, so the incoming Integer never
        // affects what the callee receives; it is only cast and null-checked.
        int changed;
        switch (this.kind) {
            case 0:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                StateViews.LoadingIndicator(this.enabled, this.visible, (Composer) obj, changed);
                return Unit.INSTANCE;
            case 1:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                CursorUtil.ToggleContent(this.enabled, this.visible, (Composer) obj, changed);
                return Unit.INSTANCE;
            case 2:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                CursorUtil.ToggleContent(this.enabled, this.visible, (Composer) obj, changed);
                return Unit.INSTANCE;
            default:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                CursorUtil.ToggleIndicator(this.enabled, this.visible, (Composer) obj, changed);
                return Unit.INSTANCE;
        }
    }
}
