/*
 * Replays a text label into the composition with a given Composer. Selector 0 calls
 * PriceLabelKt.PriceLabel, and any other value calls LabelsKt.Label, each with the stored text,
 * selected flag and y0.s_2 modifier.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.Composer;
import uicommon.LabelsKt;

public final class ReactionsLabelLambda implements Function2 {
    public final int $r8$classId;
    public final String $text;
    public final boolean $selected;
    public final y0.s_2 $modifier;

    /**
     * $dirty is not stored, so the flags passed later come from fixed constants.
     */
    public ReactionsLabelLambda(String text, boolean selected, y0.s_2 modifier, int $dirty, int classId) {
        this.$r8$classId = classId;
        this.$text = text;
        this.$selected = selected;
        this.$modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.$r8$classId;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (classId) {
            case 0:
                // Flags are fixed at 1 here, and at 385 for the plain label below, each through
                // m0.b.D.
                PriceLabelKt.PriceLabel(this.$text, this.$selected, this.$modifier, composer, m0.b.D(1));
                return Unit.INSTANCE;
            default:
                LabelsKt.Label(this.$text, this.$selected, this.$modifier, composer, m0.b.D(385));
                return Unit.INSTANCE;
        }
    }
}
