/*
 * Holds the resumed value and the label for SuspendMapper.map.
 */
package to.telnetor.android.domain.interactors;

import app.blogs.SuspendMapper;
import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class RepositoryContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final SuspendMapper owner;

    public RepositoryContinuation(SuspendMapper suspendMapper, Continuation continuation) {
        super(continuation);
        owner = suspendMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The mapper's return value goes up without being wrapped, whether it is a suspension
        // marker or a real result.
        return owner.map(null, this);
    }
}
