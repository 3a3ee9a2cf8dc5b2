/*
 * Composable lambda that redraws dialog content by passing its eleven captured values unchanged to
 * DialogKt.alertDialogContent, along with the composer.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.PaddingValues;
import app.ui4.DialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
/**
 * Holds only the dialog arguments. index may be null, since it is a boxed Integer.
 */
public final class ContentItemComposable implements Function2 {
    public final Modifier first;
    public final Modifier second;
    public final Integer index;
    public final String title;
    public final String subtitle;
    public final PaddingValues style;
    public final Modifier trailing;
    public final String label;
    public final ContentStubViewButtonStyle action;
    public final float elevation;
    public final Function0 onClick;

    public ContentItemComposable(Modifier first, Modifier second, Integer index, String title, String subtitle, PaddingValues style, Modifier trailing, String label, ContentStubViewButtonStyle action, float elevation, Function0 onClick, int changed) {
        this.first = first;
        this.second = second;
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.style = style;
        this.trailing = trailing;
        this.label = label;
        this.action = action;
        this.elevation = elevation;
        this.onClick = onClick;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed value is only cast to Integer, which fails on any other type. The
        // flags handed on are computed from the constant 1, so they do not depend on that value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Argument order must match the parameters of alertDialogContent exactly. Several
        // arguments share the type Modifier or String, so a swap would still compile.
        DialogKt.alertDialogContent(first, second, index, title, subtitle, style, trailing, label, action, elevation, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
