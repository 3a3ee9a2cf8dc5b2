/*
 * Holds the eleven values of one ButtonsKt.ToggleTextButton call and replays that call with the
 * Composer given to invoke.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.core.CardColors;

import material.ButtonColors;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.Modifier;
public final class ToggleTextButtonLambda implements Function2 {
    public final String text;
    public final ButtonColors buttonColors;
    public final CardColors colors;
    /**
     * contentColor is a packed long passed after the two color holders.
     */
    public final long contentColor;
    public final TextStyle textStyle;
    public final boolean selected;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    public final int changed1;

    /**
     * enabled and selected are adjacent booleans, so swapping them compiles; keep the order invoke
     * passes to ToggleTextButton. buttonColors and colors have different types, so their order is
     * checked by the compiler.
     */
    public ToggleTextButtonLambda(String text, Function0 onClick, Modifier modifier,
                                  boolean enabled, boolean selected,
                                  ButtonColors buttonColors, CardColors colors,
                                  long contentColor, TextStyle textStyle, int changed, int changed1) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.buttonColors = buttonColors;
        this.colors = colors;
        this.contentColor = contentColor;
        this.textStyle = textStyle;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Bit 0 forces the replayed button to run even with unchanged arguments; changed1 goes
        // through as captured. Example: changed 4 is adapted from 5.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

        ButtonsKt.ToggleTextButton(this.text, this.onClick, this.modifier,
                this.enabled, this.selected, this.buttonColors, this.colors,
                this.contentColor, this.textStyle, composer, i, this.changed1);

        return Unit.INSTANCE;
    }
}
