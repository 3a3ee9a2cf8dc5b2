/*
 * Continuation that resumes StreamValueMapper.a after a suspension.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation2 extends ContinuationImpl {

    public final StreamValueMapper owner;

    public Object result;

    public int label;

    public LoadContinuation2(StreamValueMapper owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering a with this object as continuation, so a
        // can tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
