/*
 * Continuation object for VideoStreamViewModel.observeChat, with source, interactor and streamId
 * slots that this class declares but never sets. invokeSuspend stores the result, sets the sign
 * bit of label and re-enters observeChat with three null arguments and itself.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor;

public final class VideoStreamWContinuation extends ContinuationImpl {
    public int label;
    public final VideoStreamViewModel viewModel;
    public Object result;

    public cc.n source;
    public VideoStreamChatInteractor interactor;
    public String streamId;

    public VideoStreamWContinuation(VideoStreamViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return VideoStreamViewModel.observeChat(viewModel, null, null, null, this);
    }
}
