/*
 * Replays VideoViewKt.renderEntries for a VideoContext and its stored Tb.d_2 value when invoked
 * with a composer. Both switch branches make the same call, so caseId does not change the outcome.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWithOwner implements Function2 {
    public final int caseId;
    public final Tb.d_2 callback;
    public final VideoContext owner;

    public ComposeCallWithOwner(VideoContext owner, Tb.d_2 entries, int i, int i2) {
        this.caseId = i2;
        this.owner = owner;
        this.callback = entries;
    }

    @Override
    public final Object invoke(Object composer, Object arg2) {
        int caseId = this.caseId;
        // A first argument that is not a Composer throws ClassCastException before the switch, and
        // a null second argument fails the Integer check.
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) arg2).getClass();
        switch (caseId) {
            case 0:
                {
                    // Flags are updateChangedFlags(1) on every call, whatever values were given to
                    // the constructor.
                    int arg_31 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    VideoViewKt.renderEntries(owner, this.callback, composer2, arg_31);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int arg_31 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    VideoViewKt.renderEntries(owner, this.callback, composer2, arg_31);
                    return Unit.INSTANCE;
                }
        }
    }
}
