/*
 * Composable callback that calls one of two ReactionsLayout functions again with the captured
 * state, u0.b value and content lambda. Label 0 calls TotalCount and any other label calls
 * ReactionsContent.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StreamActionLambda implements Function2 {
    public final int label;
    public final u0.b arg$2;
    public final Function2 arg$3;
    public final int arg$4;
    public final ReactionsLayoutState viewModel;

    public StreamActionLambda(ReactionsLayoutState reactionsLayoutState, u0.b spec, Function2 content, int i, int i2) {
        this.label = i2;
        this.viewModel = reactionsLayoutState;
        this.arg$2 = spec;
        this.arg$3 = content;
        // Both branches OR this int with 1 before passing it through m0.b.D, so 0 becomes 1 and 4
        // becomes 5.
        this.arg$4 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.label;
        ReactionsLayoutState reactionsLayoutState = this.viewModel;
        m0.n composer = (m0.n) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                ReactionsLayout.TotalCount(reactionsLayoutState, this.arg$2, this.arg$3, composer, m0.b.D(this.arg$4 | 1));
                return Unit.INSTANCE;
            default:
                ReactionsLayout.ReactionsContent(reactionsLayoutState, this.arg$2, this.arg$3, composer, m0.b.D(this.arg$4 | 1));
                return Unit.INSTANCE;
        }
    }
}
