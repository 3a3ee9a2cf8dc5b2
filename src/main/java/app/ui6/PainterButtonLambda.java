/*
 * Holds the twelve values of one ButtonsKt.PainterButton call so invoke can replay it with a new
 * Composer.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.painting.Painter;

import app.events3.EventChannelHolder;

import graphics.TextFieldColors;

import slots.SuspendFunction3;

import graphics.AccessEvent;

import androidx.compose.ui.Modifier;
public final class PainterButtonLambda implements Function2 {
    public final Modifier modifier;
    public final Painter painter;
    public final Function0 onClick;
    public final Modifier contentModifier;
    /**
     * content is a SuspendFunction3 passed to PainterButton untouched; this class never calls it.
     */
    public final SuspendFunction3 content;
    public final EventChannelHolder channel;
    public final AccessEvent colors;
    public final TextFieldColors textColors;
    public final int changed;
    public final boolean enabled;
    /**
     * size is a float passed between colors and content in the call.
     */
    public final float size;
    public final int changed1;

    /**
     * Constructor order equals the call's order: onClick and painter come first here, while the
     * field list starts with modifier, so compare against invoke rather than the fields.
     */
    public PainterButtonLambda(Function0 onClick, Painter painter, Modifier modifier,
                               Modifier contentModifier, boolean enabled, EventChannelHolder channel,
                               AccessEvent colors, float size, SuspendFunction3 content,
                               TextFieldColors textColors, int changed, int changed1) {
        this.onClick = onClick;
        this.painter = painter;
        this.modifier = modifier;
        this.contentModifier = contentModifier;
        this.enabled = enabled;
        this.channel = channel;
        this.colors = colors;
        this.size = size;
        this.content = content;
        this.textColors = textColors;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Only changed gets bit 0 and updateChangedFlags; changed1 is passed exactly as captured.
        // Example: changed 6 is adapted from 7 while changed1 keeps its stored value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Two Modifier values are positional, so a swap compiles; keep PainterButton's parameter
        // order.
        ButtonsKt.PainterButton(this.onClick, this.painter, this.modifier, this.contentModifier,
                this.enabled, this.channel, this.colors, this.size, this.content,
                this.textColors, composer, changed, this.changed1);
        return Unit.INSTANCE;
    }
}
