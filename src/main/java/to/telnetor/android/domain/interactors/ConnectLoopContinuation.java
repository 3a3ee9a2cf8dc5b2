/*
 * Holds the resumed value and the label for VideoStreamChatInteractor.connectLoop. When resumed,
 * it calls that static method again with the stored owner.
 */
package to.telnetor.android.domain.interactors;

import continuations.ContinuationImpl;

public final class ConnectLoopContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final VideoStreamChatInteractor owner;

    public ConnectLoopContinuation(VideoStreamChatInteractor videoStreamChatInteractor, ContinuationImpl continuation) {
        super(continuation);
        owner = videoStreamChatInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The owner goes in as an explicit argument because connectLoop is static. Whatever it
        // returns, including a suspension marker, goes straight up unwrapped.
        return VideoStreamChatInteractor.connectLoop(owner, this);
    }
}
