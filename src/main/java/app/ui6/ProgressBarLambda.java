/*
 * Stores a boolean, a Modifier, a float and two longs, and passes them in that order to
 * UiComponentsKt.StatusIndicator with a Composer each time it is invoked.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.file.UiComponentsKt;

import androidx.compose.runtime.Composer;
public final class ProgressBarLambda implements Function2 {
    public final boolean animationSpec;
    public final float defaultSpec;
    public final long label;
    public final long layoutId;
    public final androidx.compose.ui.Modifier modifier;

    /**
     * The trailing int is not stored. The flags passed on are always androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), whatever is given
     * here.
     */
    public ProgressBarLambda(boolean z, androidx.compose.ui.Modifier modifier, float f, long j, long j2, int i) {
        // The boolean is kept in animationSpec, the float in defaultSpec and the two longs in
        // label then layoutId, matching StatusIndicator's argument order.
        this.animationSpec = z;
        this.modifier = modifier;
        this.defaultSpec = f;
        this.label = j;
        this.layoutId = j2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must be a non-null Integer for the cast to pass.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        UiComponentsKt.StatusIndicator(this.animationSpec, this.modifier, this.defaultSpec, this.label, this.layoutId, composer, changed);
        return Unit.INSTANCE;
    }
}
