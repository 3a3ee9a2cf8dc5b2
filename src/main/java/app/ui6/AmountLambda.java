/*
 * Stores the arguments of one ReportComponents.ProgressIndicator call and repeats that call
 * whenever it is invoked with a Composer, then returns Unit. The second invoke argument is
 * ignored.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.report.ui.ReportComponents;

public final class AmountLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final Float progress;
    public final long color;
    public final float strokeWidth;
    public final int changedBits;
    public final int defaultBits;

    public AmountLambda(androidx.compose.ui.Modifier modifier, Float progress, long color,
                        float strokeWidth, int changedBits, int defaultBits) {
        this.modifier = modifier;
        this.progress = progress;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object core, Object p1) {
        Composer c = (Composer) core;
        // Bit 0 is ORed into the stored changed mask before updateChangedFlags, so the repeated
        // ProgressIndicator call counts as forced. defaultBits is forwarded unchanged.
        int c21 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        ReportComponents.ProgressIndicator(
                modifier,
                progress,
                color,
                strokeWidth,
                c,
                c21,
                defaultBits
        );
        return Unit.INSTANCE;
    }
}
