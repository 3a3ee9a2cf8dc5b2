/*
 * Captures a PostUnit, a Modifier and a boolean, and replays PostMediaRenderer.renderImagePost
 * with them and a Composer when invoked. The stored flags become the changed value, and mode goes
 * through as the last argument.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.file.PostMediaRenderer;

import androidx.compose.runtime.Composer;
import to.telnetor.android.data.db.entities.PostUnit;

public final class UnitPlaybackLambda implements Function2 {
    public final PostUnit callbacks;
    public final int flags;
    public final int kind;
    public final int mode;
    public final androidx.compose.ui.Modifier player;
    public final boolean state;

    /**
     * The last int becomes kind and the other two become flags then mode. So new
     * UnitPlaybackLambda(u, m, true, 4, 0, 1) uses kind 1, flags 4 and mode 0.
     */
    public UnitPlaybackLambda(PostUnit postUnit, androidx.compose.ui.Modifier modifier, boolean z, int i, int i2, int i3) {
        this.kind = i3;
        this.callbacks = postUnit;
        this.player = modifier;
        this.state = z;
        this.flags = i;
        this.mode = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches make the same call, so kind has no effect on what is drawn.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PostMediaRenderer.renderImagePost(this.callbacks, this.player, this.state, composer, changed, this.mode);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PostMediaRenderer.renderImagePost(this.callbacks, this.player, this.state, composer2, changed2, this.mode);
                return Unit.INSTANCE;
        }
    }
}
