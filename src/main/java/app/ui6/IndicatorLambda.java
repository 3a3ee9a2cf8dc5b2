/*
 * Repeats a SupportComposeKt.Spacer call with a stored width and height whenever it is invoked
 * with a Composer, and returns Unit. The second argument is ignored.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui4.SupportComposeKt;

public final class IndicatorLambda implements Function2 {
    public final float width;
    public final float height;
    public final int changedBits;
    public final int defaultBits;

    public IndicatorLambda(float width, float height, int changedBits, int defaultBits) {
        this.width = width;
        this.height = height;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        Composer c = (Composer) composer;
        // Bit 0 is ORed into the stored changed mask to force the replayed Spacer call.
        // defaultBits is passed through as stored.
        int c21 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        SupportComposeKt.Spacer(
                width,
                height,
                c,
                c21,
                defaultBits
        );
        return Unit.INSTANCE;
    }
}
