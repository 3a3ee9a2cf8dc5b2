/*
 * Zero-argument function whose action kind chooses and applies to target; target must have the
 * type that kind expects, or the cast throws ClassCastException.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LambdaDispatcher implements Function0 {
    public final int kind;
    public final Object target;

    public LambdaDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((b4.E_2) target).v();
                break;

            case 1:
                ((Function0) target).invoke();
                break;

            case 2:
                ((Bh.t_2) target).c();
                break;

            case 3:
                // Returns the current messageState value, the same state that
                // ResetCounterCoroutine sets to 0.
                return ((ViewStates) target).messageState.getValue();

            case 4:
                m0.e0_2 cache = ((m0.e0_2) target);
                // Reads h() and writes back one more; for example, h() returning 4 makes this call
                // i(5).
                cache.i(cache.h() + 1);
                break;

            // Any kind outside 0 to 4, including negative ones, lands here and returns the
            // secondaryTitle value instead of Unit.
            default:
                return ((StreamAboutHolder) target).secondaryTitle.getValue();
        }

        return Unit.INSTANCE;
    }
}
