/*
 * Captures the arguments of a ButtonsKt.actionButton call and replays them with a given Composer
 * when invoked; the Integer argument is only cast, not used.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui4.ButtonsKt;

import androidx.compose.runtime.Composer;
public final class PlaybackControlLambda implements Function2 {
    public final int flags;
    public final int mode;
    public final float player;
    public final i1.S_2 playerStateHolder;
    public final boolean playing;
    public final Function0 state;
    public final int tag;
    public final boolean visible;

    /**
     * The constructor's ints map i to flags, i2 to tag and i3 to mode. The arguments reach
     * actionButton in the same order they arrive here.
     */
    public PlaybackControlLambda(boolean playing, boolean visible, boolean loading, Function0 function0, int i, i1.S_2 style, float f, int i2, int i3) {
        this.playing = playing;
        this.visible = visible;
        this.loading = loading;
        this.state = function0;
        this.flags = i;
        this.playerStateHolder = style;
        this.player = f;
        this.tag = i2;
        this.mode = i3;
    }

    public final boolean loading;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Only tag gets bit 0 set before updateChangedFlags; flags and mode pass through
        // unchanged.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.tag | 1);
        ButtonsKt.actionButton(this.playing, this.visible, this.loading, this.state, this.flags, this.playerStateHolder, this.player, composer, changed, this.mode);
        return Unit.INSTANCE;
    }
}
