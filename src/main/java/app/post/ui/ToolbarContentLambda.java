/*
 * Renders a title, click callback and modifier through one of two toolbars:
 * StringResources.toolbarContent for mode 0 and ToolbarRowKt.toolbarContentAlt for any other mode.
 * Both calls put the m0.b.D result first and the modifier last, using the constants 1 and 49
 * respectively.
 */
package app.post.ui;

import app.components.StringResources;
import app.network.call.ToolbarRowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarContentLambda implements Function2 {
    /**
     * Taken from the constructor's last argument rather than its fourth; any value other than 0
     * selects toolbarContentAlt.
     */
    public final int mode;
    public final String title;
    public final Function0 onClick;
    public final y0.s_2 modifier;

    public ToolbarContentLambda(String title, Function0 onClick, y0.s_2 modifier, int i, int mode) {
        this.mode = mode;
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        m0.n composer = (m0.n) composerArg;
        ((Integer) changedArg).getClass();
        switch (mode) {
            case 0:
                StringResources.toolbarContent(m0.b.D(1), this.title, this.onClick, composer, this.modifier);
                return Unit.a;
            default:
                ToolbarRowKt.toolbarContentAlt(m0.b.D(49), this.title, this.onClick, composer, this.modifier);
                return Unit.a;
        }
    }
}
