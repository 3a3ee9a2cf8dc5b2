/*
 * Continuation that re-enters FastSeekBinding.onLoaded with null arguments and itself, keeping the
 * label, source and resumed value.
 */
package to.telnetor.android.domain.interactors;

import app.videoview.StateCompletionHandler;
import videoview.FastSeekBinding;

public final class DataContinuation extends qa.c_2 {
    public int label;
    public StateCompletionHandler source;
    public Object value;
    public final FastSeekBinding binding;

    public DataContinuation(FastSeekBinding fastSeekBinding, qa.c_2 continuation) {
        super(continuation);
        this.binding = fastSeekBinding;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Only the sign bit of label is set; its lower bits keep their value.
        this.label |= Integer.MIN_VALUE;
        Object loaded = FastSeekBinding.onLoaded(this.binding, null, null, null, this);
        // The suspended marker is returned unchanged; any other result is wrapped in la.v_2.
        return loaded == pa.a_2.COROUTINE_SUSPENDED ? loaded : new la.v_2(loaded);
    }
}
