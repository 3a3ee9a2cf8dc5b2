/*
 * Composable wrapper that, unless the skip check passes, calls the captured style lambda's k with
 * size, a Size2 built from strokeWidth, and the modifier. It passes the fixed flags 384 rather
 * than flags derived from the incoming argument. A new Size2 is made each time the body runs.
 */
package app.ui.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import m0.d0_2;

import app.ui4.Size2;

public final class ProgressIndicatorContent implements Function2 {
    public final androidx.compose.runtime.internal.ComposableLambda style;
    public final int size;
    public final d0_2 modifier;
    public final float strokeWidth;

    public ProgressIndicatorContent(androidx.compose.runtime.internal.ComposableLambda style, int size, float strokeWidth, d0_2 modifier) {
        this.style = style;
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        int flags = ((Number)changedArg).intValue();
        int changed = 384;
        Composer composerToInt = (Composer)composerArg;
        // The body is skipped when the low two bits of the incoming flags are 2 and B() is true,
        // in which case only S() is called.
        if((flags & 3) == 2 && ((ComposerImpl)composerToInt).B()) {
            ((ComposerImpl)composerToInt).S();
        }
        else {
            // Only size, strokeWidth and modifier captured at construction reach k, so new values
            // need a new instance.
            this.style.k(this.size, new Size2(this.strokeWidth), this.modifier, ((Composer)composerToInt), changed);
        }

        return Unit.INSTANCE;
    }
}
