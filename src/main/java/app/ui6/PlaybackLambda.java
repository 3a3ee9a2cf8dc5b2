/*
 * Stores the arguments of a ScreenComponentsKt.ColoredTitleBar call and re-invokes it with the
 * given Composer. The stored flags become its changed value, and sizes is passed through as the
 * last argument.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui4.ScreenComponentsKt;

import androidx.compose.runtime.Composer;
public final class PlaybackLambda implements Function2 {
    public final int flags;
    public final androidx.compose.ui.Modifier state;
    public final K0.c_2 player;
    public final String controller;
    public final androidx.compose.ui.Modifier onSelect;
    public final Function0 onDismiss;
    public final long onClose;
    public final xa.l_2 session;
    public final int sizes;

    /**
     * Arguments reach ColoredTitleBar in constructor order, so the first Modifier goes first and
     * the second Modifier fourth. Swapping them here swaps them there.
     */
    public PlaybackLambda(androidx.compose.ui.Modifier modifier, K0.c_2 painter, String str, androidx.compose.ui.Modifier modifier2, Function0 function0, long j, xa.l_2 session, int i, int i2) {
        this.state = modifier;
        this.player = painter;
        this.controller = str;
        this.onSelect = modifier2;
        this.onDismiss = function0;
        this.onClose = j;
        this.session = session;
        this.flags = i;
        this.sizes = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // With flags 0 the value given to updateChangedFlags is 1; with 6 it is 7.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ScreenComponentsKt.ColoredTitleBar(this.state, this.player, this.controller, this.onSelect, this.onDismiss, this.onClose, this.session, composer, changed, this.sizes);
        return Unit.INSTANCE;
    }
}
