/*
 * Draws a full-width horizontal divider filled with the menu's icon color on a rectangle shape.
 * Its height is ContextMenuSpec.dividerThickness, with dividerVerticalPadding above and below. It
 * computes the colors change bits only when the caller supplied none, then either draws or skips
 * to the end of the group.
 */
package app.contextmenu;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import app.ui.layout.Spacers;

import graphics.Shapes;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import functions.SuspendFunction3;

import uicommon.Modifier2;

public final class ContextMenuItemLambda implements SuspendFunction3 {
    public static final ContextMenuItemLambda INSTANCE = new ContextMenuItemLambda();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContextMenuColors colors = (ContextMenuColors) obj;
        Composer composer = (Composer) obj2;
        int i = ((Number) obj3).intValue();
        // (i & 6) == 0 means the caller gave no change information for colors. For example, i = 1
        // with unchanged colors becomes 3.
        if ((i & 6) == 0) {
            i |= ((ComposerImpl) composer).changed(colors) ? 4 : 2;
        }
        // The value 18 here means the colors were unchanged and bit 0 was clear.
        boolean canSkip = (i & 19) != 18;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute((i & 1), canSkip)) {
            // The modifier chain applies vertical padding first, then full width, then the fixed
            // height, then the background fill.
            Spacers.Spacer(BackgroundKt.background(SizeKt.height(SizeKt.fillMaxWidth(PaddingKt.padding(Modifier2.INSTANCE, 0f, ContextMenuSpec.dividerVerticalPadding, 1), 1.0f), ContextMenuSpec.dividerThickness), colors.iconColor, Shapes.rectangle), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
