/*
 * Captures the arguments of a ScreenComponentsKt.TitleBar call. When invoked with a Composer and
 * an Integer, it calls TitleBar again with them; the Integer is only cast, and its value is
 * unused.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui4.ScreenComponentsKt;

import androidx.compose.runtime.Composer;
public final class ActionLambda2 implements Function2 {
    public final boolean botlog;
    public final String callback;
    public final Function0 onAction;
    public final int kind;
    public final int sizes;
    public final boolean source;
    public final Function0 state;

    public ActionLambda2(Function0 function0, Function0 function02, String str, boolean botlog, boolean source, int i, int i2) {
        this.state = function0;
        this.onAction = function02;
        this.callback = str;
        this.botlog = botlog;
        this.source = source;
        this.kind = i;
        this.sizes = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 of kind is set before updateChangedFlags, so a kind of 4 goes in as 5. sizes is
        // passed on untouched as the last argument.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.kind | 1);
        ScreenComponentsKt.TitleBar(this.state, this.onAction, this.callback, this.botlog, this.source, composer, changed, this.sizes);
        return Unit.INSTANCE;
    }
}
