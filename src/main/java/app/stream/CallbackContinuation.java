/*
 * Holds the resume state of ProfileChannels.resolveChannelWith. On resume it stores the delivered
 * value in result, sets the sign bit of label and calls that static method again with its owner,
 * null and itself. The callback field is writable and is not set here.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

public final class CallbackContinuation extends ContinuationImpl {
    public Function1 callback;
    public final ProfileChannels owner;
    public Object result;
    public int label;

    public CallbackContinuation(ProfileChannels profileChannels, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = profileChannels;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ProfileChannels.resolveChannelWith(this.owner, null, this);
    }
}
