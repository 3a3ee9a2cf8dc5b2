/*
 * Repeats a ScreenComposables.InputField call with nineteen captured arguments when invoked with a
 * Composer, then returns Unit. Both stored masks pass through updateChangedFlags, only the first
 * with bit 0 added, and scrollIndex is forwarded unchanged as the last int. The second invoke
 * argument is not read.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.core.Q4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui5.ScreenComposables;

public final class PostEditorLambda implements Function2 {
    public final String title;
    public final Function1 onValueChange;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final i1.S_2 textStyle;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final boolean singleLine;
    public final n1.D_2 shape;
    public final S.a0_2 colors;
    public final S.Z_2 elevation;
    public final boolean visible;
    public final int maxLines;
    public final int minLines;
    public final F0.O_2 contentPadding;
    public final Q4_2 color;
    public final J.i0_2 interactionSource;
    public final float startSpacing;
    public final float endSpacing;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Forwarded as the final int argument of InputField after the two mask values, with no change.
     */
    public final int scrollIndex;

    public PostEditorLambda(String title, Function1 onValueChange, androidx.compose.ui.Modifier modifier,
                            boolean enabled, i1.S_2 textStyle, Function2 leadingContent,
                            Function2 trailingContent, boolean singleLine, n1.D_2 shape,
                            S.a0_2 colors, S.Z_2 elevation, boolean visible,
                            int maxLines, int minLines, F0.O_2 contentPadding,
                            Q4_2 color, J.i0_2 interactionSource,
                            float startSpacing, float endSpacing,
                            int changedFlags, int defaultFlags, int scrollIndex) {
        this.title = title;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.singleLine = singleLine;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.visible = visible;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.contentPadding = contentPadding;
        this.color = color;
        this.interactionSource = interactionSource;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.scrollIndex = scrollIndex;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        Composer c = (Composer) composer;
        // Bit 0 forces the restarted call to recompose.
        int c30 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // The second mask goes through updateChangedFlags without ORing 1, so it carries no forced
        // bit of its own.
        int c31 = RecomposeScopeImplKt.updateChangedFlags(defaultFlags);
        // Argument order matches the field order exactly, with the composer and the three ints
        // appended at the end. Reordering fields or parameters would shift values into the wrong
        // InputField slots.
        ScreenComposables.InputField(
                title,
                onValueChange,
                modifier,
                enabled,
                textStyle,
                leadingContent,
                trailingContent,
                singleLine,
                shape,
                colors,
                elevation,
                visible,
                maxLines,
                minLines,
                contentPadding,
                color,
                interactionSource,
                startSpacing,
                endSpacing,
                c,
                c30,
                c31,
                scrollIndex
        );
        return Unit.INSTANCE;
    }
}
