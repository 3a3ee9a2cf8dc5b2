/*
 * Suspension frame for the static VideoStreamChatInteractor.loadVideoStream, which receives the
 * owning interactor as its first argument when this frame resumes it.
 */
package to.telnetor.android.domain.interactors;

public final class ChannelSyncContinuation extends qa.c_2 {

    public Object result;

    public int label;

    public final VideoStreamChatInteractor owner;

    public ChannelSyncContinuation(VideoStreamChatInteractor chatInteractor, qa.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = chatInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The result goes back unwrapped, with no check for the suspended marker.
        return VideoStreamChatInteractor.loadVideoStream(this.owner, this);
    }
}
