/*
 * Repeats a call to Y2_2.a.a with captured checked and enabled flags, H.k_2 colors, a Q4_2 value,
 * padding and two offsets, each time it is invoked with a Composer and a changed int. Before
 * making the call, it checks the low bits of the changed int and skips the group when the composer
 * allows it.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.core.Q4_2;
import app.core.Y2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchLambda implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final H.k_2 colors;
    public final Q4_2 textColor;
    public final F0.O_2 padding;
    public final float startOffset;
    public final float endOffset;

    public SwitchLambda(boolean checked, boolean enabled, H.k_2 colors,
                        Q4_2 textColor, F0.O_2 padding,
                        float startOffset, float endOffset) {
        this.checked = checked;
        this.enabled = enabled;
        this.colors = colors;
        this.textColor = textColor;
        this.padding = padding;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final Object invoke(Object core, Object p1) {
        Composer composer = (Composer) core;
        // The body runs unless the low two bits equal 2 while the composer is skipping. For
        // example, p1 = 2 may skip, while p1 = 1 always calls Y2_2.a.a.
        if ((((Number) p1).intValue() & 3) == 2) {
            ComposerImpl c = (ComposerImpl) composer;
            if (c.getSkipping()) {
                c.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The fourth argument is passed as null, and the last two ints are the fixed values
        // 0x6000000 and 8. They are not derived from p1 or from any stored mask.
        Y2_2.a.a(
                checked,
                enabled,
                colors,
                null,
                textColor,
                padding,
                startOffset,
                endOffset,
                composer,
                0x6000000,
                8
        );
        return Unit.INSTANCE;
    }
}
