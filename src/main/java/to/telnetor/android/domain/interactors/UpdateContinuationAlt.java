/*
 * Suspension frame with the same behavior as UpdateContinuation: it records the resume value and
 * re-enters SuspendMapper.map with null and itself.
 */
package to.telnetor.android.domain.interactors;

import app.blogs.SuspendMapper;

public final class UpdateContinuationAlt extends qa.c_2 {
    public Object result;
    public int label;
    public final SuspendMapper owner;

    public UpdateContinuationAlt(SuspendMapper suspendMapper, oa.c_2 continuation) {
        super(continuation);
        this.owner = suspendMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Returned unchanged, including the suspended marker.
        return this.owner.map(null, this);
    }
}
