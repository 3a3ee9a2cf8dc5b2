/*
 * Holds the arguments of one ButtonsKt.ContentButton call so invoke can replay it with a supplied
 * Composer.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import specs.AnimationSpec;

import androidx.compose.ui.Modifier;
import app.events3.EventChannelHolder;

public final class ContentButtonLambda implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final AnimationSpec animationSpec;
    public final EventChannelHolder channel;
    public final float elevation;
    /**
     * Second flags word of the captured call; invoke passes it on exactly as stored.
     */
    public final int changed1;
    public final boolean enabled;
    public final int changed;

    /**
     * animationSpec comes before modifier here and in the call to ContentButton; the field list
     * orders them differently, which has no effect because fields are read by name.
     */
    public ContentButtonLambda(Function0 onClick, AnimationSpec animationSpec, Modifier modifier,
                               boolean enabled, EventChannelHolder channel, float elevation, int changed, int changed1) {
        this.onClick = onClick;
        this.animationSpec = animationSpec;
        this.modifier = modifier;
        this.enabled = enabled;
        this.channel = channel;
        this.elevation = elevation;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Only the first flags word gets bit 0, the force bit, and goes through
        // updateChangedFlags; changed1 stays as captured. Example: a stored changed of 0b0110
        // becomes 0b0111 before adapting.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ButtonsKt.ContentButton(this.onClick, this.animationSpec, this.modifier, this.enabled,
                this.channel, this.elevation, composer, changed, this.changed1);
        return Unit.INSTANCE;
    }
}
