/*
 * Passes a stored text, ImageSource, enabled flag, click callback and elevation to
 * StringResources.textActionContent, with m0.b.D(24577) as the last argument. It has no mode, so
 * every invoke makes the same call. The changed argument is only cast to Integer: a non-Integer
 * throws ClassCastException and null throws NullPointerException.
 */
package app.post.ui;

import app.components.StringResources;
import app.comment.actions.ImageSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextActionContentLambda implements Function2 {
    public final String text;
    public final ImageSource state;
    public final boolean enabled;
    public final Function0 onClick;
    public final float elevation;

    public TextActionContentLambda(String text, ImageSource state, boolean enabled, Function0 onClick, float elevation, int i) {
        this.text = text;
        this.state = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m0.n composer = (m0.n) composerArg;
        ((Integer) changedArg).getClass();
        int changed = m0.b.D(24577);
        StringResources.textActionContent(text, state, enabled, onClick, elevation, composer, changed);
        return Unit.a;
    }
}
