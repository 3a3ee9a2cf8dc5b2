/*
 * Holds what ChannelLoop.run needs to resume after it suspends. When resumed, invokeSuspend stores
 * the result, sets the top bit of label and calls run again with a null first argument and this
 * object.
 */
package app.channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
// Suspension state of ChannelLoop.run.
public final class BroadcastContinuation extends ContinuationImpl {
    public final ChannelLoop owner;

    public BroadcastContinuation(ChannelLoop owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // OR-ing in the top bit keeps the low bits of label as they were.
        label |= Integer.MIN_VALUE;
        return owner.run(null, this);
    }
}
