/*
 * Holds two DownloadTrack slots, the resumed value and the label for
 * VideoStreamChatInteractor.getAccessibleEntity.
 */
package to.telnetor.android.domain.interactors;

import download.DownloadTrack;
import continuations.ContinuationImpl;

public final class PlaybackContinuation extends ContinuationImpl {

    public DownloadTrack first;
    public DownloadTrack second;
    public Object result;
    public int label;
    public final VideoStreamChatInteractor owner;

    public PlaybackContinuation(VideoStreamChatInteractor videoStreamChatInteractor, ContinuationImpl continuation) {
        super(continuation);
        owner = videoStreamChatInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // This frame is the only argument, and the method's return value passes through without
        // being wrapped.
        return owner.getAccessibleEntity(this);
    }
}
