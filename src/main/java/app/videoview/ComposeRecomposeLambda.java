/*
 * Holds a StateHolder, a PlayerInputController, three MutableState references and a flags int.
 * invoke casts its first argument to a Composer, checks that the second is an Integer and forwards
 * everything in field order. Both branches are identical, so any caseId produces the same call.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls hapticFeedbackEffect again with the stored state and the three androidx.compose.runtime.MutableState holders.
 */
public final class ComposeRecomposeLambda implements Function2 {

    public final StateHolder owner;
    public final PlayerInputController state;
    public final androidx.compose.runtime.MutableState first;
    public final androidx.compose.runtime.MutableState second;
    public final androidx.compose.runtime.MutableState third;
    /**
     * Bit 0 is set before the flags are updated, so changed 4 is passed on as
     * updateChangedFlags(5).
     */
    public final int changed;

    public final int caseId;

    /**
     * The second-to-last int becomes changed and the last becomes caseId; the three MutableState
     * arguments keep their order into first, second and third, which invoke forwards in that
     * order.
     */
    public ComposeRecomposeLambda(StateHolder owner, PlayerInputController state, androidx.compose.runtime.MutableState first, androidx.compose.runtime.MutableState second, androidx.compose.runtime.MutableState third, int i, int i2) {
        this.caseId = i2;
        this.owner = owner;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object pretty, Object pretty2) {
        switch (caseId) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) pretty;
                    ((Integer) pretty2).getClass();
                    int u = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    VideoViewKt.hapticFeedbackEffect(owner, this.state, first, second, third, composer, u);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) pretty;
                    ((Integer) pretty2).getClass();
                    int u = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    VideoViewKt.hapticFeedbackEffect(owner, this.state, first, second, third, composer, u);
                    return Unit.INSTANCE;
                }
        }
    }
}
