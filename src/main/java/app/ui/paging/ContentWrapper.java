/*
 * Recompose callback that calls VideoCardRow again with the captured state, index and modifier.
 * The captured changed flags are OR'd with 1 and passed through updateChangedFlags. Both switch
 * branches make the same call, so kind does not change the result. The composer's own changed
 * argument is only unboxed.
 */
package app.ui.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import L.A_2;

import androidx.compose.runtime.Composer;
import m0.d0_2;

public final class ContentWrapper implements Function2 {
    /**
     * These are the flags from the original call. For example, 6 becomes 6 | 1 = 7 before
     * updateChangedFlags, so bit 0 is always set.
     */
    public final int changed;
    public final int kind;
    public final int index;
    public final A_2 state;
    public final d0_2 modifier;

    public ContentWrapper(A_2 state, int index, d0_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch(this.kind) {
            case 0: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The same state, index and modifier objects are passed each time, so any change
                // must come from inside them.
                VideosComposablesKt.VideoCardRow(this.state, this.index, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                VideosComposablesKt.VideoCardRow(this.state, this.index, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
