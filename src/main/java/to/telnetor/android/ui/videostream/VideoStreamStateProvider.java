/*
 * Wraps a LazyListState as no-argument callbacks chosen by kind. Kind 0 returns field k of h(),
 * kinds 1 and 2 test whether e.b.h() and e.c.h() return 0, and any other kind returns the state
 * itself.
 */
package to.telnetor.android.ui.videostream;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.jvm.functions.Function0;

public final class VideoStreamStateProvider implements Function0 {
    public final int kind;
    public final LazyListState owner;

    public VideoStreamStateProvider(LazyListState owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.h().k;
            case 1:
                return this.owner.e.b.h() == 0;
            case 2:
                return this.owner.e.c.h() == 0;
            default:
                return this.owner;
        }
    }
}
