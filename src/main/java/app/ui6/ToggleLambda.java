/*
 * Captures two booleans, a float and a callback for AudioItemKt.PlaybackIconButton, and replays
 * that call with a Composer when invoked; the Integer argument is only cast.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
public final class ToggleLambda implements Function2 {
    public final float activate;
    public final boolean callback;
    public final Function0 onSelect;
    public final int player;
    public final boolean source;

    /**
     * The int is stored as player and used only as the flags. Bit 0 is set before
     * updateChangedFlags, so 0 becomes 1.
     */
    public ToggleLambda(boolean callback, boolean source, float activate, Function0 function0, int i) {
        this.callback = callback;
        this.source = source;
        this.activate = activate;
        this.onSelect = function0;
        this.player = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.player | 1);
        AudioItemKt.PlaybackIconButton(this.callback, this.source, this.activate, this.onSelect, composer, changed);
        return Unit.INSTANCE;
    }
}
