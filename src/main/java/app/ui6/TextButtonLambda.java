/*
 * One class serving two button calls: the first constructor sets kind 0 and invoke replays
 * ButtonsKt.SmallTextButton, the second sets kind 1 and replays ButtonsKt.TypographyTextButton.
 * The untyped fields extra and extraColors hold whichever third and fourth objects that
 * constructor got, and invoke casts them back by kind.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.callbacks2.BorderStroke;

import app.core.CardColors;

import graphics.TextFieldColors;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.Modifier;
public final class TextButtonLambda implements Function2 {
    /**
     * Set only by the constructors, 0 or 1, and invoke relies on it to pick the right casts for
     * extra and extraColors.
     */
    public final int kind;
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    public final TextStyle textStyle;
    /**
     * A BorderStroke for kind 0 and a PaddingValues for kind 1; casting with the other kind's type
     * would throw ClassCastException.
     */
    public final Object extra;
    /**
     * A CardColors for kind 0 and a TextFieldColors for kind 1, cast back the same way.
     */
    public final Object extraColors;
    public final long color;
    public final int changed;
    public final int changed1;
    public final boolean enabled;

    public TextButtonLambda(String text, Function0 onClick, Modifier modifier,
                            boolean enabled, long color, TextStyle textStyle,
                            BorderStroke border, CardColors colors,
                            int changed, int changed1) {
        this.kind = 0;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.color = color;
        this.textStyle = textStyle;
        this.extra = border;
        this.extraColors = colors;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Argument order differs from the first constructor, with modifier and enabled before onClick,
     * and it matches TypographyTextButton's order.
     */
    public TextButtonLambda(String text, Modifier modifier, boolean enabled, Function0 onClick,
                            PaddingValues paddingValues, long color, TextStyle textStyle,
                            TextFieldColors textFieldColors, int changed, int changed1) {
        this.kind = 1;
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.extra = paddingValues;
        this.color = color;
        this.textStyle = textStyle;
        this.extraColors = textFieldColors;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Both branches set bit 0 of changed and adapt it, then pass changed1 exactly as captured.
        // Example: changed 2 is adapted from 3 in either branch; only the target call and casts
        // differ.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ButtonsKt.SmallTextButton(this.text, this.onClick, this.modifier,
                        this.enabled, this.color, this.textStyle, (BorderStroke) this.extra,
                        (CardColors) this.extraColors, composer, changed, this.changed1);

                return Unit.INSTANCE;
            default:
                Composer composer1 = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ButtonsKt.TypographyTextButton(this.text, this.modifier, this.enabled,
                        this.onClick, (PaddingValues) this.extra, this.color,
                        this.textStyle, (TextFieldColors) this.extraColors,
                        composer1, changedFlags, this.changed1);

                return Unit.INSTANCE;
        }
    }
}
