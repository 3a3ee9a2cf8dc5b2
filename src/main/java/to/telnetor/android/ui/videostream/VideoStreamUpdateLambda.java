/*
 * Re-runs one of two composables with the captured arguments when Compose calls it with a
 * Composer. Kind 0 calls PostUnitText and any other kind calls StatusText, both with tag, modifier
 * and mask.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class VideoStreamUpdateLambda implements Function2 {
    public final String tag;
    public final Modifier state;
    public final int flags;
    public final int mask;
    public final int kind;

    public VideoStreamUpdateLambda(String tag, Modifier state, int flags, int mask, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.state = state;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object o, Object changedBits) {
        int kind = this.kind;

        Composer composer = (Composer) o;
        // Sets bit 0 of the captured flags before passing them to updateChangedFlags; for example,
        // flags 6 becomes 7.
        int i = flags | 1;
        ((Integer) changedBits).getClass();
        switch (kind) {
            case 0:
                VideoStreamScreenKt.PostUnitText(tag, state, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i), mask);
                return Unit.INSTANCE;
            default:
                VideoStreamComposeKt.StatusText(tag, state, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i), mask);
                return Unit.INSTANCE;
        }
    }
}
