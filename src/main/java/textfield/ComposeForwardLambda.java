/*
 * Holds every argument of one TextFieldKt.minimumPadding call so that invoke, given a Composer,
 * can repeat that call with the same values. The constructor stores its arguments in order into
 * fields whose names don't match the parameters they receive. invoke reads them back in that same
 * order, so the two must stay aligned whenever either signature changes. On each run only the
 * three changed words are refreshed through updateChangedFlags; the other ints and the last flag
 * word are forwarded exactly as stored.
 */
package textfield;

import graphics.Shape;

import app.ui.layout.PaddingValues2;

import app.sync.flow.TextFieldConfig;
import keyboard.TextFieldOptions;

import text.TextStyle2;

import app.events3.EventChannelHolder;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.overlay.EditPostTextState;

/**
 * Restart lambda that forwards all captured arguments back to the text field composable.
 */
public final class ComposeForwardLambda implements Function2 {
    public final EditPostTextState style;
    public final Modifier colors;
    public final boolean enabled;
    public final TextStyle2 bottomText;
    public final Function2 subtitle;
    public final TextFieldOptions params;
    public final TextFieldConfig type;
    /**
     * changedFlags through changedFlags3 take the eighth to tenth constructor arguments and go to
     * minimumPadding as ordinary arguments, not as flag words.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    /**
     * changedFlags4, changedFlags5 and changedFlags6 hold $changed, $changed1 and $changed2, the
     * three words that invoke runs through updateChangedFlags.
     */
    public final int changedFlags4;
    public final Function1 hooks;
    public final EventChannelHolder scope;
    public final Shape modifier;
    public final TextFieldColors onClick;
    public final PaddingValues2 paddingValues;
    public final Function1 options;
    public final int changedFlags5;
    public final int changedFlags6;
    /**
     * Set from $changed3 and handed to minimumPadding as its last argument without going through
     * updateChangedFlags.
     */
    public final int defaultFlags;

    public ComposeForwardLambda(EditPostTextState content, Modifier colors, boolean enabled, TextStyle2 subtitle, Function2 params, TextFieldOptions type, TextFieldConfig changedFlags, int changedFlags2, int changedFlags3, int changedFlags4, Function1 hooks, EventChannelHolder scope, Shape modifier, TextFieldColors onClick, PaddingValues2 paddingValues, Function1 options, int $changed, int $changed1, int $changed2, int $changed3) {
        this.style = content;
        this.colors = colors;
        this.enabled = enabled;
        this.bottomText = subtitle;
        this.subtitle = params;
        this.params = type;
        this.type = changedFlags;
        this.changedFlags = changedFlags2;
        this.changedFlags2 = changedFlags3;
        this.changedFlags3 = changedFlags4;
        this.hooks = hooks;
        this.scope = scope;
        this.modifier = modifier;
        this.onClick = onClick;
        this.paddingValues = paddingValues;
        this.options = options;
        this.changedFlags4 = $changed;
        this.changedFlags5 = $changed1;
        this.changedFlags6 = $changed2;
        this.defaultFlags = $changed3;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second argument is only unboxed as a Number and its value is not used, so anything
        // other than a Number there throws ClassCastException.
        Composer $composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the first word gets its low bit set before updating; the second and third are
        // updated as stored.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags4 | 1);
        int $changed1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags5);
        int $changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags6);
        // The argument order mirrors the constructor's assignment order, with the Composer
        // inserted just before the three updated words.
        TextFieldKt.minimumPadding(style, colors, enabled, bottomText, subtitle, params, type, changedFlags, changedFlags2, changedFlags3, hooks, scope, modifier, onClick, paddingValues, options, $composer, $changed, $changed1, $changed2, defaultFlags);
        return Unit.INSTANCE;
    }
}
