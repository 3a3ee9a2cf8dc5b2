package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls hapticFeedbackEffect again with the stored state and the three m0.Z_2 holders.
 */
public final class ComposeRecomposeLambda implements Function2 {

    public final StateHolder owner;
    public final PlayerInputController state;
    public final m0.Z_2 first;
    public final m0.Z_2 second;
    public final m0.Z_2 third;
    public final int changed;

    public final int caseId;

    public ComposeRecomposeLambda(StateHolder owner, PlayerInputController state, m0.Z_2 first, m0.Z_2 second, m0.Z_2 third, int i, int i2) {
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
        // Both branches make the same call, so caseId does not change behaviour.
        switch (caseId) {
            case 0:
                {
                    m0.n composer = (m0.n) pretty;
                    ((Integer) pretty2).getClass();
                    // The low bit is set on changed before it is passed. For example, 4 becomes 5.
                    int u = m0.b.D(changed | 1);
                    VideoViewKt.hapticFeedbackEffect(owner, this.state, first, second, third, composer, u);
                    return Unit.INSTANCE;
                }
            default:
                {
                    m0.n composer = (m0.n) pretty;
                    ((Integer) pretty2).getClass();
                    int u = m0.b.D(changed | 1);
                    VideoViewKt.hapticFeedbackEffect(owner, this.state, first, second, third, composer, u);
                    return Unit.INSTANCE;
                }
        }
    }
}
