/*
 * Replays a ComponentsKt.textButton call with a captured click callback, text, style, modifier,
 * alpha and enabled flag, each time it is invoked with a Composer. It returns Unit and ignores the
 * second invoke argument.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui4.ComponentsKt;

public final class FieldLambda implements Function2 {
    public final Function0 onClick;
    public final String text;
    public final i1.S_2 textStyle;
    public final androidx.compose.ui.Modifier modifier;
    public final float alpha;
    public final boolean enabled;

    public FieldLambda(Function0 onClick, String text, i1.S_2 textStyle,
                       androidx.compose.ui.Modifier modifier, float alpha, boolean enabled, int changedBits) {
        this.onClick = onClick;
        this.text = text;
        this.textStyle = textStyle;
        this.modifier = modifier;
        this.alpha = alpha;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object core, Object p1) {
        Composer c = (Composer) core;
        // The changed mask handed to textButton is built from the constant 1 alone, so only bit 0
        // is set, whatever was passed to the constructor. No defaults mask is passed to this call.
        int c5 = RecomposeScopeImplKt.updateChangedFlags(1);
        ComponentsKt.textButton(
                onClick,
                text,
                textStyle,
                modifier,
                alpha,
                enabled,
                c,
                c5
        );
        return Unit.INSTANCE;
    }
}
