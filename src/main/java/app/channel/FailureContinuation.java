/*
 * Carries the throwable, resume result and label of ChannelFactory.handleError between
 * suspensions. On resume it stores the result, sets the top bit of label and calls handleError
 * again with three nulls and this object.
 */
package app.channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
// Suspension state of ChannelFactory.handleError.
public final class FailureContinuation extends ContinuationImpl {

    public Throwable error;
    public Object result;
    public int label;

    public FailureContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelFactory.handleError(null, null, null, this);
    }
}
