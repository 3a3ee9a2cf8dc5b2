/*
 * Captures the arguments of one actionButton call. invoke casts its first argument to m0.n and
 * calls PostContentKt.actionButton with the stored colors, enabled flag, click handler and text.
 */
package app.post2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
    public final String text;
    public final long containerColor;
    public final boolean enabled;
    public final long contentColor;
    public final Function0 onClick;
    public final int changedFlags;

    public ButtonContent(long containerColor, boolean enabled, long contentColor, Function0 onClick, String text, int changedFlags) {
        this.containerColor = containerColor;
        this.enabled = enabled;
        this.contentColor = contentColor;
        this.onClick = onClick;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        m0.n composer = (m0.n) composerValue;
        // Sets the low bit of the stored flags before passing them through m0.b.D, e.g. a stored 6
        // becomes 7; the second invoke argument is ignored.
        int changed = m0.b.D(this.changedFlags | 1);
        PostContentKt.actionButton(this.containerColor, this.enabled, this.contentColor, this.onClick, this.text, composer, changed);
        return Unit.INSTANCE;
    }
}
