/*
 * Continuation object for VideoStreamViewModel.syncState. It keeps the view model, a resume label,
 * the last result and an extra slot that this class never sets. invokeSuspend stores the result,
 * sets the sign bit of label and re-enters syncState with this same object.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamAContinuation extends ContinuationImpl {
    public int label;
    public final VideoStreamViewModel viewModel;

    public Object result;
    public Object extra;

    public VideoStreamAContinuation(VideoStreamViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;

        return VideoStreamViewModel.syncState(viewModel, this);
    }
}
