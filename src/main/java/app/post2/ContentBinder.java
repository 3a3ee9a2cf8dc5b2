/*
 * Replays a PostContentKt.stateContent call with the stored state and click handler when invoked.
 * Both kind branches make the identical call, with m0.b.D(55) as the changed value.
 */
package app.post2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentBinder implements Function2 {
    public final int kind;
    public final m0.Z0 state;
    public final Function0 onClick;

    public ContentBinder(m0.Z0 state, Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.state = state;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int kind = this.kind;
        // The composer cast happens before the switch, so a first argument of the wrong type fails
        // for every kind.
        m0.n composer = (m0.n) composerValue;
        switch (kind) {
            case 0:
                int changed = m0.b.D(55);
                PostContentKt.stateContent(this.state, this.onClick, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = m0.b.D(55);
                PostContentKt.stateContent(this.state, this.onClick, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
