/*
 * Suspension frame for VkGlobalState.connectAnimatedClosingInAppPip. It holds the view state, the
 * picture-in-picture source and session, a keyed mutex and an index between suspensions.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.sync.KeyedMutex;

public final class ContinuationR extends ContinuationImpl {
    public VideoViewState view;
    public InAppPip source;
    public InAppPipSessionImpl state;
    public KeyedMutex job;
    public int index;
    public Object result;
    public int flags;
    public final VkGlobalState owner;

    public ContinuationR(VkGlobalState vkGlobalState, ContinuationImpl continuation) {
        super(continuation);
        this.owner = vkGlobalState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is stored before re-entry so the method can read it back from this
        // frame.
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.connectAnimatedClosingInAppPip(null, this);
    }
}
