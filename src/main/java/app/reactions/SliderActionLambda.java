/*
 * Composable callback that calls ReactionsLayout.ReactionsContainer again with what it captured at
 * construction: the view state, two u0.b values, a float and a modifier. The label 0 branch and
 * the default branch make the same call with the constant 28081, so the label does not change what
 * runs.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderActionLambda implements Function2 {
    public final int label;
    public final u0.b arg$2;
    public final u0.b arg$3;
    public final float arg$4;
    public final y0.s_2 arg$5;
    public final ReactionsLayoutState viewModel;

    public SliderActionLambda(ReactionsLayoutState reactionsLayoutState, u0.b spec, u0.b secondSpec, float value, y0.s_2 modifier, int i, int i2) {
        this.label = i2;
        this.viewModel = reactionsLayoutState;
        this.arg$2 = spec;
        this.arg$3 = secondSpec;
        this.arg$4 = value;
        this.arg$5 = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.label;
        ReactionsLayoutState reactionsLayoutState = this.viewModel;
        // The composer arrives as the first argument. The second must be an Integer or the cast
        // throws, but its value is not passed on.
        m0.n composer = (m0.n) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                ReactionsLayout.ReactionsContainer(reactionsLayoutState, this.arg$2, this.arg$3, this.arg$4, this.arg$5, composer, m0.b.D(28081));
                return Unit.INSTANCE;
            default:
                ReactionsLayout.ReactionsContainer(reactionsLayoutState, this.arg$2, this.arg$3, this.arg$4, this.arg$5, composer, m0.b.D(28081));
                return Unit.INSTANCE;
        }
    }
}
