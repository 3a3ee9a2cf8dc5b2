/*
 * Stores a Modifier and three booleans and replays ButtonsKt.card with them and a Composer each
 * time it is invoked; the Integer argument is only cast.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui4.ButtonsKt;

import androidx.compose.runtime.Composer;
public final class VideoPlayerLambda implements Function2 {
    public final int flags;
    public final boolean looping;
    public final int mode;
    public final boolean muted;
    public final boolean playing;
    public final androidx.compose.ui.Modifier modifier;

    public VideoPlayerLambda(androidx.compose.ui.Modifier modifier, boolean muted, boolean playing, boolean looping, int i, int i2) {
        this.modifier = modifier;
        this.muted = muted;
        this.playing = playing;
        this.looping = looping;
        this.flags = i;
        this.mode = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 of flags is set before updateChangedFlags, so 0 becomes 1. mode is passed to card
        // unchanged as its last argument.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ButtonsKt.card(this.modifier, this.muted, this.playing, this.looping, composer, changed, this.mode);
        return Unit.INSTANCE;
    }
}
