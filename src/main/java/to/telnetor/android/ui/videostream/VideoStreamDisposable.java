/*
 * Runs cleanup when a lifecycle-aware Compose effect pauses or is disposed, choosing the action by
 * kind. Kind 0 passes ChatInputResumedState(false) to a callback, kind 1 passes
 * ResumedChange(false), and every other kind cancels a Job.
 */
package to.telnetor.android.ui.videostream;

import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class VideoStreamDisposable implements LifecyclePauseOrDisposeEffectResult {
    public final int kind;
    public final Object callback;

    public VideoStreamDisposable(LifecycleResumePauseEffectScope owner, Object callback, int kind) {
        this.kind = kind;
        // The callback must match the kind: a Function1 for kinds 0 and 1, a Job otherwise. The
        // cast is checked only when the effect runs.
        this.callback = callback;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ((Function1) callback).invoke(new ChatInputResumedState(false));
                break;
            case 1:
                ((Function1) callback).invoke(new ResumedChange(false));
                break;
            // Any kind above 1 expects a Job (cancelled); a mismatched callback throws ClassCastException.
            default:
                ((Job) callback).cancel(null);
                break;
        }
    }
}
