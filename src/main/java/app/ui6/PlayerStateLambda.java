package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui4.ScreenComponentsKt;

import m0.Composer;

/**
 * Composable body that renders ThreeSlotBar with the slots and the long value captured at
 * construction.
 */
public final class PlayerStateLambda implements Function2 {
    public final u0.b content;
    public final u0.b callback;
    public final long controller;
    public final y0.s_2 player;
    public final u0.b state;

    public PlayerStateLambda(y0.s_2 modifier, long j, u0.b firstSlot, u0.b secondSlot, u0.b thirdSlot, int i) {
        this.player = modifier;
        this.controller = j;
        this.content = firstSlot;
        this.state = secondSlot;
        this.callback = thirdSlot;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must be a non-null Integer, or the cast throws; its value is not used. The flags
        // passed on are always m0.b.D(28033).
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changed = m0.b.D(28033);
        // Slots go in constructor order (firstSlot, secondSlot, thirdSlot), whatever the field
        // names say.
        ScreenComponentsKt.ThreeSlotBar(this.player, this.controller, this.content, this.state, this.callback, composer, changed);
        return Unit.a;
    }
}
