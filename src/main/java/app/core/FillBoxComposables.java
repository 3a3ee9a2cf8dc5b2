/*
 * Composable helper that draws a Spacer whose modifier chain ends with color j and
 * Shapes.RECTANGLE. It follows the composer's restart-group protocol, so the call can be skipped
 * when inputs are unchanged and rerun later through a stored restart lambda.
 */
package app.core;

import graphics.Shapes;
import layout.Spacers;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.RecomposeScope;
import uicommon.Modifier3;

public final class FillBoxComposables {

    public static final float DefaultSize = 90;

    public static final FillBoxComposables INSTANCE = new FillBoxComposables();

    public final void drawFillBox(Modifier3 modifier, float f, long j, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1498258020);
        // Builds the changed mask. The modifier adds 4 if changed or 2 if not, color j adds 256 or
        // 128, and the caller's bits in i are merged in. The float f gets no bits of its own here.
        int i2 = (composerImpl.changed(modifier) ? 4 : 2) | i | (composerImpl.changedLong(j) ? 256 : 128);
        // Bit 1 is passed as the first argument. The second argument is false only when the masked
        // bits equal 146 (2 + 16 + 128), for example when modifier and color are unchanged and bit
        // 16 arrives set in i.
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 0x93) != 146)) {
            composerImpl.startDefaults();
            // When bit 1 of i is set and the defaults are still valid, the defaults group is
            // skipped to its end.
            if ((i & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            Spacers.spacer(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), f), j, Shapes.RECTANGLE), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // A scope comes back only when this call may need to rerun. The stored lambda captures the
        // same arguments, so a rerun draws the same box.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new FillBoxRestartLambda(this, modifier, f, j, i);
        }
    }
}
