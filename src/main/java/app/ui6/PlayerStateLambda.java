/*
 * Keeps a Modifier, a long and three ComposableLambda slots, and passes them to
 * ScreenComponentsKt.ThreeSlotBar when invoked with a Composer.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui4.ScreenComponentsKt;

import androidx.compose.runtime.Composer;
public final class PlayerStateLambda implements Function2 {
    public final androidx.compose.runtime.internal.ComposableLambda content;
    public final androidx.compose.runtime.internal.ComposableLambda callback;
    public final long controller;
    public final androidx.compose.ui.Modifier player;
    public final androidx.compose.runtime.internal.ComposableLambda state;

    /**
     * The trailing int is dropped. The slots keep their order under different field names:
     * firstSlot is content, secondSlot is state and thirdSlot is callback. ThreeSlotBar receives
     * them as content, state, callback, so the order stays first, second, third.
     */
    public PlayerStateLambda(androidx.compose.ui.Modifier modifier, long j, androidx.compose.runtime.internal.ComposableLambda firstSlot, androidx.compose.runtime.internal.ComposableLambda secondSlot, androidx.compose.runtime.internal.ComposableLambda thirdSlot, int i) {
        // The Modifier becomes player and the long becomes controller, and both go first to
        // ThreeSlotBar.
        this.player = modifier;
        this.controller = j;
        this.content = firstSlot;
        this.state = secondSlot;
        this.callback = thirdSlot;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must be a non-null Integer, or the cast throws; its value is not used. The flags
        // passed on are always androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(28033).
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(28033);
        ScreenComponentsKt.ThreeSlotBar(this.player, this.controller, this.content, this.state, this.callback, composer, changed);
        return Unit.INSTANCE;
    }
}
