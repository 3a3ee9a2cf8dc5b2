/*
 * Holds the result and labelState of a suspended call to owner.b. On resume it sets the sign bit
 * of labelState and calls owner.b again with null and this object.
 */
package to.telnetor.android.ui.videostream;

import app.collect.C0_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamFlowContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final C0_2 owner;

    public VideoStreamFlowContinuation(C0_2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
