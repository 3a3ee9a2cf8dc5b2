/*
 * Holds the fourteen values of one ButtonsKt.OutlinedButton call and, on invoke, replays that call
 * with the given Composer and adapted flags.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.core.CardColors;

import app.callbacks2.BorderStroke;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.Modifier;
public final class OutlinedButtonLambda implements Function2 {
    public final Modifier modifier;
    public final Modifier contentModifier;
    public final CardColors colors;
    public final PaddingValues padding;
    public final long containerColor;
    public final String text;
    public final long contentColor;
    public final TextStyle textStyle;
    /**
     * variant is an int passed right after modifier; it is an ordinary argument, not a flags word,
     * and never goes through updateChangedFlags.
     */
    public final int variant;
    public final BorderStroke border;
    public final Function0 onClick;
    public final int changed;
    public final int changed1;
    /**
     * defaults reaches OutlinedButton exactly as captured, after both flags words.
     */
    public final int defaults;

    /**
     * Constructor order matches the call in invoke: modifier and variant first, then
     * contentModifier and containerColor, then text, onClick and contentColor. A mismatch between
     * these two lists would go unnoticed wherever the types agree.
     */
    public OutlinedButtonLambda(Modifier modifier, int variant,
                                Modifier contentModifier, long containerColor,
                                String text, Function0 onClick, long contentColor,
                                TextStyle textStyle, BorderStroke border, CardColors colors,
                                PaddingValues padding, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.variant = variant;
        this.contentModifier = contentModifier;
        this.containerColor = containerColor;
        this.text = text;
        this.onClick = onClick;
        this.contentColor = contentColor;
        this.textStyle = textStyle;
        this.border = border;
        this.colors = colors;
        this.padding = padding;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Bit 0 goes only into the first word, forcing the replayed button to run; the second word
        // is adapted without it. Example: changed 2 becomes updateChangedFlags(3), changed1 2
        // becomes updateChangedFlags(2).
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);

        // Two Modifier values and two long colors are positional here, so a swap still compiles;
        // keep OutlinedButton's parameter order.
        ButtonsKt.OutlinedButton(this.modifier, this.variant,
                this.contentModifier, this.containerColor, this.text, this.onClick,
                this.contentColor, this.textStyle, this.border, this.colors,
                this.padding, composer, changed, changed1, this.defaults);

        return Unit.INSTANCE;
    }
}
