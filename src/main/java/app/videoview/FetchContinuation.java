/*
 * Continuation object for the suspend function VkGlobalState.awaitNeverReturn, carrying its resume
 * label and its result between suspensions.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VkGlobalState owner;

    public FetchContinuation(VkGlobalState owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Stores the resumed value, then re-enters awaitNeverReturn with this same object so the call
     * continues from the saved label.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return VkGlobalState.awaitNeverReturn(this.owner, this);
    }
}
