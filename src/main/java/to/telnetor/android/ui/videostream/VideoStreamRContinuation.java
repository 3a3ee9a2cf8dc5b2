/*
 * Continuation object for VideoStreamViewModel.connect, with model, interactor and streamId slots
 * that this class declares but never fills. invokeSuspend stores the result, sets the sign bit of
 * label and re-enters connect with two null arguments and itself.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor;

public final class VideoStreamRContinuation extends ContinuationImpl {
    public int label;
    public final VideoStreamViewModel viewModel;
    public Object result;

    public VideoStreamViewModel model;
    public VideoStreamChatInteractor interactor;
    public String streamId;

    public VideoStreamRContinuation(VideoStreamViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;

        return viewModel.connect(
                null,
                null,
                this);
    }
}
