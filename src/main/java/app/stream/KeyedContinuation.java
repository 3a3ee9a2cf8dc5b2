/*
 * Holds the resume state of ProfileChannels.getChannelValue, with a writable key slot. On resume
 * it records the delivered value, sets the sign bit of label and calls getChannelValue on its
 * owner again with null and itself.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedContinuation extends ContinuationImpl {
    public String key;
    public final ProfileChannels owner;
    public Object result;
    public int label;

    public KeyedContinuation(ProfileChannels profileChannels, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = profileChannels;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getChannelValue(null, this);
    }
}
