package to.telnetor.android.ui.videostream;

import ac.B0_2;
import kotlin.jvm.functions.Function1;
import x2.f_2;
import x2.g_2;

/**
 * On a(), sends a false state to callback. kind decides the callback's type, and owner is not
 * stored.
 */
public final class VideoStreamDisposable implements f_2 {
    public final int kind;
    public final Object callback;

    public VideoStreamDisposable(g_2 owner, Object callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void a() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ((Function1) callback).invoke(new ChatInputResumedState(false));
                break;
            case 1:
                ((Function1) callback).invoke(new ResumedChange(false));
                break;
            // Any kind above 1 expects a B0_2; a mismatched callback throws ClassCastException.
            default:
                ((B0_2) callback).a(null);
                break;
        }
    }
}
