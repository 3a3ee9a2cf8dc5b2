/*
 * Repeats a ReportComponents.LinearProgressBar call with a captured width, two color longs and a
 * modifier, each time it is invoked with a Composer. It returns Unit and ignores the second
 * argument.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.report.ui.ReportComponents;

public final class StatsLambda implements Function2 {
    public final float width;
    public final androidx.compose.ui.Modifier modifier;
    public final long startColor;
    public final long endColor;
    public final int changedBits;
    public final int defaultBits;

    /**
     * The parameter order here is width, the two masks, the colors, then modifier. This differs
     * from the field order but matches the order in which invoke passes them to LinearProgressBar.
     */
    public StatsLambda(float width, int changedBits, int defaultBits,
                       long startColor, long endColor, androidx.compose.ui.Modifier modifier) {
        this.width = width;
        this.modifier = modifier;
        this.startColor = startColor;
        this.endColor = endColor;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object core, Object p1) {
        Composer c = (Composer) core;
        int c21 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        // The adjusted changed mask and defaultBits come right after width, and the composer comes
        // second to last, following the parameter order LinearProgressBar uses.
        ReportComponents.LinearProgressBar(
                width,
                c21,
                defaultBits,
                startColor,
                endColor,
                c,
                modifier
        );
        return Unit.INSTANCE;
    }
}
