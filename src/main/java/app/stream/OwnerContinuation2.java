/*
 * Holds the resume state of ProfileChannels.getOrLoadChannel. On resume it records the delivered
 * value in result, sets the sign bit of label and calls getOrLoadChannel on its owner again with
 * itself.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation2 extends ContinuationImpl {
    public final ProfileChannels owner;
    public Object result;
    public int label;

    public OwnerContinuation2(ProfileChannels profileChannels, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = profileChannels;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getOrLoadChannel(this);
    }
}
