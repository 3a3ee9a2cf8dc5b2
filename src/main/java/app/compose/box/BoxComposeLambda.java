/*
 * Three-argument composable body. When the composer check passes, it emits B4.b.l with the enabled
 * flag, the default effects and a ChatItemContent built from color and scrollState. Otherwise it
 * skips to the end of its group.
 */
package app.compose.box;

import app.chat.list.ChatItemContent;
import kotlin.Unit;

public final class BoxComposeLambda implements xa.l_2 {
    public final long color;
    public final boolean enabled;
    public final BoxDefaults scrollState;

    public BoxComposeLambda(boolean z, long j, BoxDefaults boxDefaults) {
        this.enabled = z;
        this.color = j;
        this.scrollState = boxDefaults;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        J.q_2 boxScope = (J.q_2) obj;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj2;
        int iIntValue = ((Number) obj3).intValue();
        m0.s_2 composerImpl = (m0.s_2) composer;
        // The second argument is false only when bit 0 of the flags is clear and bit 4 is set. For
        // example, 16 or 18 give false, while 17 or 0 give true.
        if (composerImpl.P(iIntValue & 1, (iIntValue & 17) != 16)) {
            B4.b.l(Boolean.valueOf(this.enabled), null, app.core.B3_2.w(l0.y_2.DefaultEffects, composerImpl), null, u0.c_2.e(-2064098104, new ChatItemContent(this.color, this.scrollState, 3), composerImpl), composerImpl, 24576, 10);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return unit;
    }
}
