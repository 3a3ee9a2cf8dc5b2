/*
 * Keeps the fifteen values of one ButtonsKt.IconTextButton call and replays that call through
 * invoke with the Composer it receives.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import material.ButtonColors;

import app.core.CardColors;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.Modifier;
public final class IconTextButtonLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final Modifier iconModifier;
    public final CardColors colors;
    public final PaddingValues padding;
    public final long color;
    public final TextStyle textStyle;
    public final long contentColor;
    public final Function0 onClick;
    public final int changed;
    public final int changed1;
    /**
     * defaults is passed on exactly as captured; unlike the two flags words, it never goes through
     * updateChangedFlags.
     */
    public final int defaults;
    public final ButtonColors buttonColors;
    /**
     * icon is a boxed Integer, so it can be null, and it reaches IconTextButton as is.
     */
    public final Integer icon;
    public final boolean enabled;

    /**
     * Constructor order equals the call's order, not the field order: iconModifier sits right
     * after icon, and color and contentColor are separated by enabled and the two color holders.
     */
    public IconTextButtonLambda(String text, Function0 onClick, Modifier modifier, Integer icon,
                                Modifier iconModifier, long color, boolean enabled, ButtonColors buttonColors,
                                CardColors colors, long contentColor, TextStyle textStyle,
                                PaddingValues padding, int changed, int changed1, int defaults) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.icon = icon;
        this.iconModifier = iconModifier;
        this.color = color;
        this.enabled = enabled;
        this.buttonColors = buttonColors;
        this.colors = colors;
        this.contentColor = contentColor;
        this.textStyle = textStyle;
        this.padding = padding;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Only the first word gets bit 0, which forces the replay to run instead of skipping; both
        // words then go through updateChangedFlags. Example: a captured changed of 4 is adapted
        // from 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed1);

        // Two Modifier values and two long colors are positional here; keep IconTextButton's
        // parameter order.
        ButtonsKt.IconTextButton(this.text, this.onClick, this.modifier, this.icon,
                this.iconModifier, this.color, this.enabled, this.buttonColors, this.colors,
                this.contentColor, this.textStyle, this.padding, composer, changed, i, this.defaults);

        return Unit.INSTANCE;
    }
}
