/*
 * Builds a composable call to S.k_2.a from twenty captured values each time it is invoked with a
 * Composer and a changed int. It first checks the low bits of the changed int and lets the
 * composer skip the whole group when allowed. Otherwise it picks one of two longs from the Q4_2
 * value, depending on highlighted. It then wraps most of the captured values in a
 * TextFieldContent, turns that into a composable block through u0.c_2.e, and passes both, together
 * with the remaining fields, to S.k_2.a.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.core.Q4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fields are only read inside invoke. Some of them, such as label, shape and colorScheme, go both
 * to S.k_2.a and into the nested TextFieldContent.
 */
public final class ButtonLambda implements Function2 {
    public final Q4_2 baseColor;
    public final boolean highlighted;
    public final String label;
    public final Function1 onSelect;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final i1.S_2 textStyle;
    public final S.a0_2 colors;
    public final S.Z_2 elevation;
    public final boolean selected;
    public final int maxLines;
    public final int minLines;
    public final n1.D_2 shape;
    public final H.k_2 colorScheme;
    public final Function2 leading;
    public final Function2 trailing;
    public final J.i0_2 interactionSource;
    public final F0.O_2 padding;
    public final float startSpacing;
    public final float endSpacing;

    public ButtonLambda(Q4_2 baseColor, boolean highlighted, String label, Function1 onSelect,
                        androidx.compose.ui.Modifier modifier, boolean enabled, i1.S_2 textStyle,
                        S.a0_2 colors, S.Z_2 elevation, boolean selected,
                        int maxLines, int minLines, n1.D_2 shape, H.k_2 colorScheme,
                        Function2 leading, Function2 trailing, J.i0_2 interactionSource,
                        F0.O_2 padding, float startSpacing, float endSpacing) {
        this.baseColor = baseColor;
        this.highlighted = highlighted;
        this.label = label;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.colors = colors;
        this.elevation = elevation;
        this.selected = selected;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.shape = shape;
        this.colorScheme = colorScheme;
        this.leading = leading;
        this.trailing = trailing;
        this.interactionSource = interactionSource;
        this.padding = padding;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public final Object invoke(Object core, Object p1) {
        Composer c = (Composer) core;
        // Only the lowest two bits of the changed int are tested. If p1 is 6, then 6 & 3 = 2, and
        // the group is skipped when the composer is skipping. If p1 is 3, then 3 & 3 = 3, and the
        // body always runs.
        if ((((Number) p1).intValue() & 3) == 2) {
            ComposerImpl ci = (ComposerImpl) c;
            if (ci.getSkipping()) {
                // skipToGroupEnd moves the composer past this group, so nothing is emitted and the
                // content recorded earlier stays in place.
                ci.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        Q4_2 baseColor = this.baseColor;
        boolean highlighted = this.highlighted;
        // highlighted chooses field j of baseColor, and otherwise field i. The chosen long is
        // wrapped in F0.Q_2 and passed to S.k_2.a as its fourteenth argument.
        long content = highlighted ? baseColor.j : baseColor.i;
        F0.Q_2 contentColor = new F0.Q_2(content);
        float startSpacing = this.startSpacing;
        float endSpacing = this.endSpacing;
        String label = this.label;
        boolean enabled = this.enabled;
        boolean selected = this.selected;
        Function1 onSelect = this.onSelect;
        n1.D_2 shape = this.shape;
        H.k_2 colorScheme = this.colorScheme;
        Function2 leading = this.leading;
        Function2 trailing = this.trailing;
        J.i0_2 interactionSource = this.interactionSource;
        F0.O_2 padding = this.padding;
        // The TextFieldContent receives highlighted and baseColor as well, so the inner block sees
        // the same highlight state that chose the color above.
        androidx.compose.runtime.internal.ComposableLambda content0 = u0.c_2.e(
                1253686633,
                new TextFieldContent(label, enabled, selected, shape, colorScheme, highlighted, leading, trailing, baseColor, interactionSource, padding, startSpacing, endSpacing),
                c
        );
        // The changed argument here is the literal 0, not a value derived from p1. The twelfth
        // argument is passed as null.
        S.k_2.a(
                label,
                onSelect,
                modifier,
                enabled,
                textStyle,
                colors,
                elevation,
                selected,
                maxLines,
                minLines,
                shape,
                null,
                colorScheme,
                contentColor,
                content0,
                c,
                0
        );
        return Unit.INSTANCE;
    }
}
