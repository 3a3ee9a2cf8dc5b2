/*
 * Saved state for a suspended loadPostUnit call. On resume it stores the result, flags the label,
 * and calls loadPostUnit again with itself.
 */
package app.videoview;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.data.db.entities.PostUnit;

public final class PostUnitResultContinuation extends ContinuationImpl {
    public final VkGlobalState repository;
    public PostUnit postUnit;
    public Object result;
    public int label;

    public PostUnitResultContinuation(VkGlobalState globalState, ContinuationImpl completion) {
        super(completion);
        this.repository = globalState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= 0x80000000;
        Object value = VkGlobalState.loadPostUnit(this.repository, null, this);
        // If loadPostUnit suspends again, the marker is passed up unchanged. Any other value is
        // wrapped in la.v_2 before being returned.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return new la.v_2(value);
    }
}
