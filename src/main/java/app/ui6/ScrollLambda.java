/*
 * Replays a ToggleKt.Switch call with the captured enabled flag, change callback, modifier, two
 * long color values, J.h0_2 colors, height and visibility, whenever it is invoked with a Composer.
 * Unit is returned, and the second argument is unused.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui4.ToggleKt;

public final class ScrollLambda implements Function2 {
    public final boolean enabled;
    public final Function1 onValueChange;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * This long and background are passed to Switch in the fourth and sixth positions, with colors
     * between them. The constructor parameter order has to match that layout.
     */
    public final long color;
    public final J.h0_2 colors;
    public final long background;
    public final float height;
    public final boolean visible;
    public final int changedBits;
    public final int defaultBits;

    public ScrollLambda(boolean enabled, Function1 onValueChange, androidx.compose.ui.Modifier modifier,
                        long color, J.h0_2 colors, long background,
                        float height, boolean visible, int changedBits, int defaultBits) {
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.color = color;
        this.colors = colors;
        this.background = background;
        this.height = height;
        this.visible = visible;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object core, Object p1) {
        Composer c = (Composer) core;
        // Bit 0 is ORed in before updateChangedFlags to force the replayed Switch call, and
        // defaultBits passes through unchanged.
        int c21 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        ToggleKt.Switch(
                enabled,
                onValueChange,
                modifier,
                color,
                colors,
                background,
                height,
                visible,
                c,
                c21,
                defaultBits
        );
        return Unit.INSTANCE;
    }
}
