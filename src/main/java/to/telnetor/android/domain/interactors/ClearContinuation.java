/*
 * Holds the resume state of a suspended VideoStreamChatInteractor.subscribeToChat call and, when
 * resumed, re-enters that method with itself.
 */
package to.telnetor.android.domain.interactors;

import internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final VideoStreamChatInteractor owner;

    public ClearContinuation(VideoStreamChatInteractor videoStreamChatInteractor, ContinuationImpl c) {
        owner = videoStreamChatInteractor;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of label and keeps its low bits, then hands this same object back to
        // subscribeToChat along with the stored result.
        label |= 0x80000000;
        return VideoStreamChatInteractor.subscribeToChat(owner, this);
    }
}
